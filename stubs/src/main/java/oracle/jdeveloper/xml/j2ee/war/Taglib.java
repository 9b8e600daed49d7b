// Stand-in for the IDE's web.xml taglib element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class Taglib
{
  final Element _element;

  Taglib(Element element)
  {
    _element = element;
  }

  public String getTaglibUri()
  {
    return BindingIO.childText(_element, "taglib-uri");
  }

  public void setTaglibUri(String uri)
  {
    BindingIO.setChildText(_element, "taglib-uri", uri);
    order();
  }

  public String getTaglibLocation()
  {
    return BindingIO.childText(_element, "taglib-location");
  }

  public void setTaglibLocation(String location)
  {
    BindingIO.setChildText(_element, "taglib-location", location);
    order();
  }

  // taglib-uri comes before taglib-location
  private void order()
  {
    Element uri = BindingIO.child(_element, "taglib-uri");
    Element location = BindingIO.child(_element, "taglib-location");
    if (uri != null && location != null)
    {
      _element.insertBefore(uri, location);
    }
  }
}
