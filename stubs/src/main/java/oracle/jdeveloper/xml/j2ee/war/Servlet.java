// Stand-in for the IDE's web.xml servlet element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class Servlet
{
  final Element _element;

  Servlet(Element element)
  {
    _element = element;
  }

  public String getServletName()
  {
    return BindingIO.childText(_element, "servlet-name");
  }

  public String getServletClass()
  {
    return BindingIO.childText(_element, "servlet-class");
  }
}
