// Stand-in for the IDE's web.xml servlet-mapping element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class ServletMapping
{
  final Element _element;

  ServletMapping(Element element)
  {
    _element = element;
  }

  public String getServletName()
  {
    return BindingIO.childText(_element, "servlet-name");
  }

  public String getUrlPattern()
  {
    return BindingIO.childText(_element, "url-pattern");
  }
}
