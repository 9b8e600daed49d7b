// Stand-in for the IDE's server descriptor library-ref element.
package oracle.jdeveloper.xml.wl;

import java.util.Arrays;
import java.util.List;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class LibraryRef
{
  private static final List<String> ORDER = Arrays.asList(
    "library-name", "specification-version", "implementation-version", "exact-match");

  protected final Element _element;

  protected LibraryRef(Element element)
  {
    _element = element;
  }

  public String getLibraryName()
  {
    return BindingIO.childText(_element, "library-name");
  }

  public void setLibraryName(String name)
  {
    BindingIO.setChildText(_element, "library-name", name, ORDER);
  }

  public String getSpecificationVersion()
  {
    return BindingIO.childText(_element, "specification-version");
  }

  public void setSpecificationVersion(String version)
  {
    BindingIO.setChildText(_element, "specification-version", version, ORDER);
  }

  public String getImplementationVersion()
  {
    return BindingIO.childText(_element, "implementation-version");
  }
}
