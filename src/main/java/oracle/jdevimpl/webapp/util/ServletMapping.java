package oracle.jdevimpl.webapp.util;

import oracle.jdeveloper.xml.j2ee.war.JspPropertyGroup;

/**
 * One url-pattern of a web application mapped to a servlet: either a servlet-mapping of the
 * web.xml, or a url-pattern of a jsp-property-group (an implicit mapping to the JSP servlet,
 * which keeps its group).
 * <p>
 * The natural order is the order in which the servlet specification tries the kinds of pattern:
 * exact patterns, then path prefixes ("/dir/*", longest first), then extensions ("*.ext"), then
 * the default servlet ("/"). {@link #findMatch} answers the first mapping in an array that
 * matches a path, so an array in natural order answers the mapping the container would pick, and
 * one in declaration order the first declared one.
 */
public final class ServletMapping
  implements Comparable<ServletMapping>
{
  /**
   * The kinds are numbered in matching order, and compareTo sorts by this number, so renumbering
   * changes the natural order.
   */
  private static final int EXACT = 0;
  private static final int PREFIX = 1;
  private static final int EXTENSION = 2;
  private static final int DEFAULT = 3;

  private final String _servletName;
  private final String _urlPattern;
  private final String _contextPath;
  private final JspPropertyGroup _jspPropertyGroup;
  private final int _kind;

  /**
   * @param servletName the servlet the pattern maps to
   * @param urlPattern the url-pattern
   * @param contextPath the path of the web application's root
   * @param jspPropertyGroup the jsp-property-group the pattern belongs to, or null for a
   *        servlet-mapping of the web.xml
   */
  public ServletMapping(String servletName, String urlPattern, String contextPath,
                        JspPropertyGroup jspPropertyGroup)
  {
    _servletName = servletName;
    // A null pattern becomes empty, and surrounding whitespace is dropped. An empty pattern is
    // classed as exact.
    _urlPattern = urlPattern == null ? "" : urlPattern.trim();
    _contextPath = contextPath;
    _jspPropertyGroup = jspPropertyGroup;
    _kind = _kindOf(_urlPattern);
  }

  public String getServletName()
  {
    return _servletName;
  }

  public String getUrlPattern()
  {
    return _urlPattern;
  }

  public String getContextPath()
  {
    return _contextPath;
  }

  /**
   * The jsp-property-group of an implicit JSP mapping, null for a servlet-mapping.
   */
  public JspPropertyGroup getJspPropertyGroup()
  {
    return _jspPropertyGroup;
  }

  /**
   * Whether this is the implicit mapping of a jsp-property-group url-pattern to the JSP servlet.
   */
  public boolean IsJspConfigImplicitServletMapping()
  {
    return _jspPropertyGroup != null;
  }

  /**
   * Whether the pattern matches a request path (relative to the web application's root).
   *
   * @param realPath the request path as given
   * @param pathInfo the request path without its trailing slashes
   * @param trailingSlash whether the request path ended with a slash
   * @param useCtsPathInfo whether a path with trailing slashes also matches an exact pattern
   *        naming it without them
   */
  public boolean matches(String realPath, String pathInfo, boolean trailingSlash,
                         boolean useCtsPathInfo)
  {
    String path = _relative(realPath);
    String info = _relative(pathInfo);
    switch (_kind)
    {
      case EXACT:
        // An empty pattern matches only the root itself, where the relative path without trailing
        // slashes is empty.
        if (_urlPattern.length() == 0)
          return info.length() == 0;
        // With useCtsPathInfo, "/a/" also matches the exact pattern "/a". Otherwise the path must
        // equal the pattern as given.
        return _urlPattern.equals(path) ||
               (useCtsPathInfo && trailingSlash && _urlPattern.equals(info));
      case PREFIX:
        String prefix = _urlPattern.substring(0, _urlPattern.length() - 2);
        return prefix.length() == 0 || info.equals(prefix) || info.startsWith(prefix + "/") ||
               path.startsWith(prefix + "/");
      case EXTENSION:
        // A path ending in a slash never matches an extension pattern.
        if (trailingSlash)
          return false;
        String suffix = _urlPattern.substring(1); // ".ext"
        int slash = info.lastIndexOf('/');
        String last = info.substring(slash + 1);
        // The extension must follow a non-empty name in the last segment. For "*.jsp", "a.jsp"
        // matches, but ".jsp" and "dir.jsp/a" do not.
        return last.length() > suffix.length() && last.endsWith(suffix);
      default:
        return true;
    }
  }

  /**
   * The index of the first mapping of the array that matches the request path, or
   * Integer.MIN_VALUE when none does.
   */
  public static int findMatch(String realPath, String pathInfo, boolean trailingSlash,
                              boolean useCtsPathInfo, ServletMapping[] mappings)
  {
    // Integer.MIN_VALUE, not -1, means no match. Null entries are skipped.
    if (mappings == null)
      return Integer.MIN_VALUE;
    for (int i = 0; i < mappings.length; i++)
    {
      if (mappings[i] != null &&
          mappings[i].matches(realPath, pathInfo, trailingSlash, useCtsPathInfo))
        return i;
    }
    return Integer.MIN_VALUE;
  }

  public int compareTo(ServletMapping other)
  {
    if (_kind != other._kind)
      return _kind < other._kind ? -1 : 1;
    if (_kind == PREFIX && _urlPattern.length() != other._urlPattern.length())
      return _urlPattern.length() > other._urlPattern.length() ? -1 : 1;
    return _urlPattern.compareTo(other._urlPattern);
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof ServletMapping))
      return false;
    ServletMapping other = (ServletMapping)o;
    // Equality ignores the context path and compares the group by identity. hashCode uses only
    // fields compared here.
    return _urlPattern.equals(other._urlPattern) &&
           (_servletName == null ? other._servletName == null : _servletName.equals(other._servletName)) &&
           _jspPropertyGroup == other._jspPropertyGroup;
  }

  public int hashCode()
  {
    return _urlPattern.hashCode() * 31 + (_servletName == null ? 0 : _servletName.hashCode());
  }

  public String toString()
  {
    return _urlPattern + " -> " + _servletName;
  }

  // A path that starts with the web application's root path is made relative to it.
  private String _relative(String path)
  {
    if (path == null)
      return "";
    // A context path of "/" or shorter strips nothing. With context "/app", "/app/x.jsp" gives
    // "/x.jsp", but "/apple" stays as is because the rest does not start with a slash.
    if (_contextPath != null && _contextPath.length() > 1 && path.startsWith(_contextPath))
    {
      String rest = path.substring(_contextPath.length());
      // A context path ending in a slash takes that slash with it when cut off, so it is put back:
      // context "/app/" and path "/app/x" give "/x".
      if (_contextPath.endsWith("/"))
        rest = "/" + rest;
      if (rest.length() == 0 || rest.startsWith("/"))
        return rest;
    }
    return path;
  }

  private static int _kindOf(String pattern)
  {
    if (pattern.equals("/"))
      return DEFAULT;
    if (pattern.startsWith("/") && pattern.endsWith("/*"))
      return PREFIX;
    if (pattern.startsWith("*.") && pattern.length() > 2)
      return EXTENSION;
    return EXACT;
  }
}
