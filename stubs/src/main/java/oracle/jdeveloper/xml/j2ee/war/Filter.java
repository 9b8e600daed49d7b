// Stand-in for the IDE's web.xml filter element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class Filter
{
  final Element _element;

  Filter(Element element)
  {
    _element = element;
  }

  public void addInitParam(String name, String value)
  {
    Element param = BindingIO.createElement(_element, "init-param");
    BindingIO.setChildText(param, "param-name", name);
    BindingIO.setChildText(param, "param-value", value);
    BindingIO.append(_element, param);
  }
}
