// Stand-in for the IDE's server web descriptor model: its root element.
package oracle.jdeveloper.xml.wl.war;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.wl.LibraryRef;

import org.w3c.dom.Element;

public class WeblogicWebApp
{
  final Element _element;

  WeblogicWebApp(Element element)
  {
    _element = element;
  }

  public ElementList getLibraryRefs()
  {
    return BindingIO.elementList(_element, "library-ref", Ref::new, o -> ((Ref) o).element());
  }

  public LibraryRef createLibraryRef()
  {
    return new Ref(BindingIO.createElement(_element, "library-ref"));
  }

  // a library-ref element of this descriptor
  static final class Ref extends LibraryRef
  {
    Ref(Element element)
    {
      super(element);
    }

    Element element()
    {
      return _element;
    }
  }
}
