// Stand-in's form, in the project file, of the JSP tag libraries the add-ins record in a project's
// properties (ProjectTagLibraries keeps them there as library objects).
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureXml;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.model.DerivedJspLibrary;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A tag library is a {@code <tagLibrary>} element holding the library's properties (as {@link
 * HashStructureXml} entries named as {@link JspLibrary#PROPERTY_NAMES}), and:
 * <ul>
 * <li>for the project's instance of a shared library (derived from it), {@code kind="derived"},
 *     the shared library's location and URI as {@code base.taglibURL} and {@code base.URI}, and
 *     the properties the project changed as the list {@code changed}: read back as a new derived
 *     instance of that shared library with those properties changed (as the properties written,
 *     when the shared library is gone);</li>
 * <li>for a shared library itself, {@code kind="shared"}: read back as that library;</li>
 * <li>for another library, its properties: read back as a library with those properties (a flag as
 *     a flag).</li>
 * </ul>
 */
final class TagLibraryValues implements HashStructureXml.Values
{
  private static final String TAG = "tagLibrary";

  private final HashStructureXml _xml;

  TagLibraryValues(URL base)
  {
    _xml = new HashStructureXml(base, null);
  }

  public Element write(Document doc, Object value)
  {
    if (!(value instanceof JspLibrary))
      return null;
    JspLibrary library = (JspLibrary) value;
    HashStructure h = HashStructure.newInstance();
    for (String name : JspLibrary.PROPERTY_NAMES)
      h.putObject(name, library.getProperty(name));
    String kind = null;
    if (library instanceof DerivedJspLibrary && ((DerivedJspLibrary) library).isDerived())
    {
      kind = "derived";
      JspLibrary base = ((DerivedJspLibrary) library).getBaseLibrary();
      h.putObject("base.taglibURL", base.getTaglibURL());
      h.putObject("base.URI", base.getURI());
      h.putObject("changed", new ArrayList<Object>(((DerivedJspLibrary) library).getChangedProperties()));
    }
    else if (shared(library) == library)
      kind = "shared";
    Element e = doc.createElement(TAG);
    if (kind != null)
      e.setAttribute("kind", kind);
    _xml.write(h, e);
    return e;
  }

  public Object read(Element e)
  {
    if (!TAG.equals(e.getTagName()))
      return null;
    HashStructure h = HashStructure.newInstance();
    _xml.read(e, h);
    String kind = e.getAttribute("kind");
    if ("derived".equals(kind))
    {
      JspLibrary base = shared(library(h, "base.taglibURL", "base.URI"));
      if (base != null)
      {
        DerivedJspLibrary library = new DerivedJspLibrary(base);
        Object changed = h.getObject("changed");
        for (Object name : changed instanceof List ? (List<?>) changed : new ArrayList<Object>())
          set(library, String.valueOf(name), h);
        return library;
      }
    }
    JspLibrary library = library(h, JspLibrary.PROP_TAGLIB_URL, JspLibrary.PROP_URI);
    if (library == null)
      return null;
    if ("shared".equals(kind) && shared(library) != null)
      return shared(library);
    for (String name : JspLibrary.PROPERTY_NAMES)
      if (!name.equals(JspLibrary.PROP_TAGLIB_URL) && !name.equals(JspLibrary.PROP_URI))
        set(library, name, h);
    return library;
  }

  /** A library of the location and URI held under the keys, with the name and libraries held; null when either is missing. */
  private static JspLibrary library(HashStructure h, String urlKey, String uriKey)
  {
    Object url = h.getObject(urlKey);
    String uri = h.getString(uriKey);
    if (!(url instanceof URL) || uri == null)
      return null;
    return new JspLibrary((URL) url, uri, h.getString(JspLibrary.PROP_NAME), h.getString(JspLibrary.PROP_LIBRARIES));
  }

  /** Sets the library's property to the value held (a flag as a flag; none held: none). */
  private static void set(JspLibrary library, String name, HashStructure h)
  {
    if (!JspLibrary.PROPERTY_NAMES.contains(name))
      return;
    Object v = h.getObject(name);
    if (v != null && (name.equals(JspLibrary.PROP_SHOW_IN_PALETTE) || name.equals(JspLibrary.PROP_RUN_IN_EDITOR)))
      v = Boolean.valueOf(String.valueOf(v));
    library.setProperty(name, v);
  }

  /** The shared library of the same location and URI, or null. */
  private static JspLibrary shared(JspLibrary library)
  {
    if (library == null)
      return null;
    for (JspLibrary l : JspLibraryManager.getInstance().getAllLibraries())
      if (l.equals(library))
        return l;
    return null;
  }
}
