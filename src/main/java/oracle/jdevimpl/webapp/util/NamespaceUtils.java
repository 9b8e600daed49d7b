package oracle.jdevimpl.webapp.util;

/**
 * The HTML versions a new HTML or JSP document can be written in, and their document types: the
 * root element, public and system identifiers of each, its DOCTYPE declaration, and whether it
 * is an XML (XHTML) version.
 */
public final class NamespaceUtils
{
  private NamespaceUtils()
  {
  }

  // version name, root element, public identifier, system identifier, XML
  private static final Object[][] _VERSIONS =
  {
    { "HTML 4.01 Transitional", "html", "-//W3C//DTD HTML 4.01 Transitional//EN",
      "http://www.w3.org/TR/html4/loose.dtd", Boolean.FALSE },
    { "HTML 4.01 Strict", "html", "-//W3C//DTD HTML 4.01//EN",
      "http://www.w3.org/TR/html4/strict.dtd", Boolean.FALSE },
    { "HTML 4.01 Frameset", "html", "-//W3C//DTD HTML 4.01 Frameset//EN",
      "http://www.w3.org/TR/html4/frameset.dtd", Boolean.FALSE },
    { "XHTML 1.0 Transitional", "html", "-//W3C//DTD XHTML 1.0 Transitional//EN",
      "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd", Boolean.TRUE },
    { "XHTML 1.0 Strict", "html", "-//W3C//DTD XHTML 1.0 Strict//EN",
      "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd", Boolean.TRUE },
    { "XHTML 1.0 Frameset", "html", "-//W3C//DTD XHTML 1.0 Frameset//EN",
      "http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd", Boolean.TRUE },
    { "XHTML 1.1", "html", "-//W3C//DTD XHTML 1.1//EN",
      "http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd", Boolean.TRUE }
  };

  /**
   * This is the index into _VERSIONS of the default version, HTML 4.01 Transitional. Reordering
   * the table changes both the default and the offered order.
   */
  private static final int _DEFAULT = 0;

  /**
   * The names of the HTML versions, in the order they are offered.
   */
  public static String[] getHtmlVersions()
  {
    // A fresh array is built on each call, so callers may change it without touching the table.
    String[] names = new String[_VERSIONS.length];
    for (int i = 0; i < _VERSIONS.length; i++)
      names[i] = (String)_VERSIONS[i][0];
    return names;
  }

  /**
   * The version new documents are written in unless the user chose another.
   */
  public static String getDefaultHtmlVersion()
  {
    return (String)_VERSIONS[_DEFAULT][0];
  }

  /**
   * Whether the version is one of {@link #getHtmlVersions()}.
   */
  public static boolean isSupported(String version)
  {
    return _find(version) != null;
  }

  /**
   * Whether the version is an XML (XHTML) version.
   */
  public static boolean isXml(String version)
  {
    Object[] v = _find(version);
    // Column 4 holds a Boolean in every row. An unknown version counts as not XML.
    return v != null && ((Boolean)v[4]).booleanValue();
  }

  /**
   * The root element name of the version's document type, null for an unknown version.
   */
  public static String getRootElement(String version)
  {
    Object[] v = _find(version);
    return v == null ? null : (String)v[1];
  }

  /**
   * The public identifier of the version's document type, null for an unknown version.
   */
  public static String getPublicIdentifier(String version)
  {
    Object[] v = _find(version);
    return v == null ? null : (String)v[2];
  }

  /**
   * The system identifier of the version's document type, null for an unknown version.
   */
  public static String getSystenIdentifier(String version)
  {
    Object[] v = _find(version);
    return v == null ? null : (String)v[3];
  }

  /**
   * The DOCTYPE declaration of the version, null for an unknown version.
   */
  public static String getDocType(String version)
  {
    Object[] v = _find(version);
    if (v == null)
      return null;
    // For the default version this gives <!DOCTYPE html PUBLIC "-//W3C//DTD HTML 4.01
    // Transitional//EN" followed by the quoted system identifier and ">".
    return "<!DOCTYPE " + v[1] + " PUBLIC \"" + v[2] + "\" \"" + v[3] + "\">";
  }

  /**
   * The version whose document type has the public identifier, null when none.
   */
  public static String getVersionForPublicIdentifier(String publicId)
  {
    if (publicId == null)
      return null;
    for (Object[] v : _VERSIONS)
    {
      // The match is exact and case-sensitive, and the first row with the identifier wins.
      if (publicId.equals(v[2]))
        return (String)v[0];
    }
    return null;
  }

  private static Object[] _find(String version)
  {
    if (version == null)
      return null;
    for (Object[] v : _VERSIONS)
    {
      // Names must match exactly as getHtmlVersions returns them, with no trimming or case
      // folding.
      if (version.equals(v[0]))
        return v;
    }
    return null;
  }
}
