// Stand-in for the IDE's web.xml jsp-config element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class JspConfig
{
  final Element _element;

  JspConfig(Element element)
  {
    _element = element;
  }

  public ElementList getTaglibs()
  {
    return BindingIO.elementList(_element, "taglib", Taglib::new, o -> ((Taglib) o)._element);
  }

  public ElementList getJspPropertyGroups()
  {
    return BindingIO.elementList(_element, "jsp-property-group", JspPropertyGroup::new,
                                 o -> ((JspPropertyGroup) o)._element);
  }

  public Taglib createTaglib()
  {
    return new Taglib(BindingIO.createElement(_element, "taglib"));
  }
}
