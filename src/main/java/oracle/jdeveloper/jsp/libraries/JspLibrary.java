package oracle.jdeveloper.jsp.libraries;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;

/**
 * A JSP tag library known to the IDE: the location of its tag library
 * descriptor, the URI it is referenced by, a display name, the ids of the
 * Java libraries its classes come from, and the settings that control how it
 * is offered (preferred prefix, versions, palette and editor flags).
 */
public class JspLibrary
{
  public static final String PROP_TAGLIB_URL = "taglibURL";
  public static final String PROP_URI = "URI";
  public static final String PROP_NAME = "name";
  public static final String PROP_LIBRARIES = "libraries";
  public static final String PROP_PREFIX = "prefix";
  public static final String PROP_VERSION = "version";
  public static final String PROP_JSP_VERSION = "jspVersion";
  public static final String PROP_MAX_JSP_VERSION = "maxJspVersion";
  public static final String PROP_SHOW_IN_PALETTE = "showInPalette";
  public static final String PROP_RUN_IN_EDITOR = "runInEditor";
  public static final String PROP_TECHNOLOGY_SCOPE = "technologyScope";

  /** The names of every property, in the order they are copied. */
  public static final List<String> PROPERTY_NAMES = Collections.unmodifiableList(Arrays.asList(
    PROP_TAGLIB_URL, PROP_URI, PROP_NAME, PROP_LIBRARIES, PROP_PREFIX, PROP_VERSION,
    PROP_JSP_VERSION, PROP_MAX_JSP_VERSION, PROP_SHOW_IN_PALETTE, PROP_RUN_IN_EDITOR,
    PROP_TECHNOLOGY_SCOPE));

  /**
   * @param taglibURL the tag library descriptor (or tag file directory)
   * @param uri the URI pages use to reference the library
   * @param name the display name
   * @param libraries the ids of the Java libraries the tag classes come
   *        from, separated by ';' (may be null)
   * @throws IllegalArgumentException when the location or the URI is missing
   */
  public JspLibrary(URL taglibURL, String uri, String name, String libraries)
  {
    if (taglibURL == null)
      throw new IllegalArgumentException("A tag library needs a descriptor location");
    if (uri == null)
      throw new IllegalArgumentException("A tag library needs a URI");
    // The location and URI are checked above, so every library starts with both set.
    _values.put(PROP_TAGLIB_URL, taglibURL);
    _values.put(PROP_URI, uri);
    // Without a display name the URI is shown instead.
    _values.put(PROP_NAME, name != null ? name : uri);
    _values.put(PROP_LIBRARIES, libraries);
    // Defaults: no version, shown in the palette, not run in the editor.
    _values.put(PROP_VERSION, "");
    _values.put(PROP_SHOW_IN_PALETTE, Boolean.TRUE);
    _values.put(PROP_RUN_IN_EDITOR, Boolean.FALSE);
  }

  /**
   * A library with the same properties as the given one.
   */
  protected JspLibrary(JspLibrary other)
  {
    // Copies the map entries; the value objects themselves are shared with the other library.
    _values.putAll(other._values);
  }

  public URL getTaglibURL()
  {
    return (URL) _values.get(PROP_TAGLIB_URL);
  }

  public void setTaglibURL(URL taglibURL)
  {
    if (taglibURL == null)
      throw new IllegalArgumentException("A tag library needs a descriptor location");
    setProperty(PROP_TAGLIB_URL, taglibURL);
  }

  public String getURI()
  {
    return (String) _values.get(PROP_URI);
  }

  public void setURI(String uri)
  {
    if (uri == null)
      throw new IllegalArgumentException("A tag library needs a URI");
    setProperty(PROP_URI, uri);
  }

  public String getName()
  {
    return (String) _values.get(PROP_NAME);
  }

  public void setName(String name)
  {
    setProperty(PROP_NAME, name);
  }

  /**
   * @return the ids of the Java libraries, separated by ';'
   */
  public String getLibraries()
  {
    return (String) _values.get(PROP_LIBRARIES);
  }

  public void setLibraries(String libraries)
  {
    setProperty(PROP_LIBRARIES, libraries);
  }

  /**
   * The ids of the Java libraries that hold the classes of this tag
   * library. Subclasses may add ids that depend on the context.
   */
  public Object[] getLibraryIds(Context context)
  {
    String libraries = getLibraries();
    List<Object> ids = new ArrayList<Object>();
    if (libraries != null)
    {
      // Example: " a; b;;a " gives the ids [a, b]; parts are trimmed, empty parts and repeats
      // dropped, first order kept.
      for (String id : libraries.split(";"))
      {
        id = id.trim();
        if (id.length() > 0 && !ids.contains(id))
          ids.add(id);
      }
    }
    // An Object array holding Strings; subclasses may return other ids.
    return ids.toArray();
  }

  public String getPrefix()
  {
    return (String) _values.get(PROP_PREFIX);
  }

  public void setPrefix(String prefix)
  {
    setProperty(PROP_PREFIX, prefix);
  }

  /**
   * @return the library version, never null ("" when unknown)
   */
  public String getVersion()
  {
    String version = (String) _values.get(PROP_VERSION);
    // A null stored through setProperty still reads as "", so callers can compare versions without
    // a null check.
    return version == null ? "" : version;
  }

  public void setVersion(String version)
  {
    // Null is stored as "" so the version property never holds null when set through here.
    setProperty(PROP_VERSION, version == null ? "" : version);
  }

  /**
   * @return the lowest JSP version the library works with, or null
   */
  public String getJspVersion()
  {
    return (String) _values.get(PROP_JSP_VERSION);
  }

  public void setJspVersion(String jspVersion)
  {
    setProperty(PROP_JSP_VERSION, jspVersion);
  }

  /**
   * @return the highest JSP version the library works with, or null
   */
  public String getMaxJspVersion()
  {
    return (String) _values.get(PROP_MAX_JSP_VERSION);
  }

  public void setMaxJspVersion(String maxJspVersion)
  {
    setProperty(PROP_MAX_JSP_VERSION, maxJspVersion);
  }

  public boolean getShowInPalette()
  {
    // Any value other than Boolean.TRUE, including null or the String "true", reads as false.
    return Boolean.TRUE.equals(_values.get(PROP_SHOW_IN_PALETTE));
  }

  public void setShowInPalette(boolean showInPalette)
  {
    setProperty(PROP_SHOW_IN_PALETTE, Boolean.valueOf(showInPalette));
  }

  public boolean getRunInEditor()
  {
    return Boolean.TRUE.equals(_values.get(PROP_RUN_IN_EDITOR));
  }

  public void setRunInEditor(boolean runInEditor)
  {
    setProperty(PROP_RUN_IN_EDITOR, Boolean.valueOf(runInEditor));
  }

  /**
   * @return the technology keys this library belongs to, separated by ';',
   *         or null
   */
  public String getTechnologyScope()
  {
    return (String) _values.get(PROP_TECHNOLOGY_SCOPE);
  }

  public void setTechnologyScope(String technologyScope)
  {
    setProperty(PROP_TECHNOLOGY_SCOPE, technologyScope);
  }

  /**
   * The display label: name and version.
   */
  public String getShortLabel()
  {
    String version = getVersion();
    // Example: name "Core" and version "1.2" give "Core 1.2"; without a version the label is just
    // "Core".
    return version.length() == 0 ? getName() : getName() + " " + version;
  }

  /**
   * @return the value of one of the properties named in PROPERTY_NAMES
   */
  public Object getProperty(String name)
  {
    // Routed through getVersion so the version reads the same here as through its getter.
    if (PROP_VERSION.equals(name))
      return getVersion();
    return _values.get(name);
  }

  /**
   * Sets one of the properties named in PROPERTY_NAMES.
   */
  public void setProperty(String name, Object value)
  {
    // Unknown names are rejected, so a misspelt property fails at once instead of being stored
    // silently.
    if (!PROPERTY_NAMES.contains(name))
      throw new IllegalArgumentException("Unknown tag library property: " + name);
    _values.put(name, value);
  }

  /**
   * Two libraries are equal when they have the same URI and the same
   * descriptor location.
   */
  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof JspLibrary))
      return false;
    JspLibrary other = (JspLibrary) o;
    // Locations are compared by their text, which avoids the host lookups of URL.equals; two URLs
    // naming the same file in different forms are unequal.
    return getURI().equals(other.getURI()) &&
           String.valueOf(getTaglibURL()).equals(String.valueOf(other.getTaglibURL()));
  }

  @Override
  public int hashCode()
  {
    // Built from the same two values as equals, so equal libraries hash alike; changing the URI or
    // location changes the hash.
    return getURI().hashCode() * 31 + String.valueOf(getTaglibURL()).hashCode();
  }

  @Override
  public String toString()
  {
    return getShortLabel();
  }

  /**
   * Every property by name, in insertion order.
   */
  private final Map<String, Object> _values = new LinkedHashMap<String, Object>();
}
