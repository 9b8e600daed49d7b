// Stand-in for the IDE's TLD init-param element.
package oracle.jdeveloper.xml.j2ee.tld;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

public class InitParam
{
  private static final List<String> ORDER_12 = Arrays.asList(
    "param-name", "param-value", "description");
  private static final List<String> ORDER_20 = Arrays.asList(
    "description", "param-name", "param-value");

  final Element _element;

  InitParam(Element element)
  {
    _element = element;
  }

  private void set(String name, String value)
  {
    Taglib.set(_element, name, ORDER_12, ORDER_12, ORDER_20, value);
  }

  public void setParamName(String paramName)
  {
    set("param-name", paramName);
  }

  public void setParamValue(String paramValue)
  {
    set("param-value", paramValue);
  }

  public void setDescription(String description)
  {
    set("description", description);
  }
}
