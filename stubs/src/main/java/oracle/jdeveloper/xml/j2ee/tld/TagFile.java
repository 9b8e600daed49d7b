// Stand-in for the IDE's TLD tag-file element.
package oracle.jdeveloper.xml.j2ee.tld;

import java.util.Arrays;
import java.util.List;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class TagFile
{
  private static final List<String> ORDER = Arrays.asList(
    "description", "display-name", "icon", "name", "path", "example", "tag-extension");

  final Element _element;

  TagFile(Element element)
  {
    _element = element;
  }

  public void setName(String name)
  {
    BindingIO.setChildText(_element, "name", name, ORDER);
  }

  public void setPath(String path)
  {
    BindingIO.setChildText(_element, "path", path, ORDER);
  }
}
