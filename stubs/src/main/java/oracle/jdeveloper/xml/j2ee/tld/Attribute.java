// Stand-in for the IDE's TLD attribute element.
package oracle.jdeveloper.xml.j2ee.tld;

import java.util.Arrays;
import java.util.List;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class Attribute
{
  private static final List<String> ORDER = Arrays.asList(
    "description", "name", "required", "rtexprvalue", "type", "fragment");

  final Element _element;

  Attribute(Element element)
  {
    _element = element;
  }

  public String getName()
  {
    return BindingIO.childText(_element, "name");
  }

  public void setName(String name)
  {
    BindingIO.setChildText(_element, "name", name, ORDER);
  }

  public void setRequired(String required)
  {
    BindingIO.setChildText(_element, "required", required, ORDER);
  }

  public void setRtexprvalue(String rtexprvalue)
  {
    BindingIO.setChildText(_element, "rtexprvalue", rtexprvalue, ORDER);
  }
}
