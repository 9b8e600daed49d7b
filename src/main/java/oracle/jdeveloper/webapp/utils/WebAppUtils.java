package oracle.jdeveloper.webapp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

/**
 * Utilities of Java web applications: the web application (servlet specification) version of a
 * project and its web content set.
 * <p>
 * A web application version is an int code: 512 plus the minor number for the 2.x versions
 * ({@link #WEB_APP_2_2} 514, {@link #WEB_APP_2_3} 515, {@link #WEB_APP_2_4} 516,
 * {@link #WEB_APP_2_5} 517), and the codes after 517 for the later versions in order. -1 means
 * the version is not known (no project, or a project without a web.xml).
 * <p>
 * The static methods hand on to the one instance: the web application tools' own subclass
 * (which keeps the version of each project's web.xml up to date) when it is present, otherwise
 * this class, which reads the web.xml each time.
 */
public class WebAppUtils
{
  public static final int WEB_APP_VERSION_UNKNOWN = -1;
  public static final int WEB_APP_2_2 = 514;
  public static final int WEB_APP_2_3 = 515;
  public static final int WEB_APP_2_4 = 516;
  public static final int WEB_APP_2_5 = 517;
  public static final int WEB_APP_3_0 = 518;
  public static final int WEB_APP_3_1 = 519;
  public static final int WEB_APP_4_0 = 520;

  protected WebAppUtils()
  {
  }

  /**
   * The web application version code of the project's web.xml, -1 when unknown.
   */
  public static int getWebAppVersion(Project project)
  {
    // No null check here, because getProjectVersion returns -1 for a null project itself.
    return _getInstance().getProjectVersion(project);
  }

  /**
   * The project's web content set (the folders of its HTML root).
   */
  public static ContentSet getWebContentSet(Project project)
  {
    // The null check comes before the instance, so getContentSet is only ever called with a
    // project.
    if (project == null)
      return null;
    return _getInstance().getContentSet(project);
  }

  /**
   * The version code of a version string ("2.3", "2.5", "3.0", ...), -1 when it names no web
   * application version.
   */
  public static int toWebAppVersion(String version)
  {
    if (version == null)
      return WEB_APP_VERSION_UNKNOWN;
    // The trimmed string must match as a whole: " 3.0 " gives 518, while "3", "3.0.1" or a pair
    // missing from the table, such as "5.0", give -1.
    Matcher m = _VERSION.matcher(version.trim());
    if (!m.matches())
      return WEB_APP_VERSION_UNKNOWN;
    return _code(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
  }

  /**
   * The version string of a version code, null for an unknown code.
   */
  public static String toVersionString(int webAppVersion)
  {
    // A code is found only if a table row holds it: 512 gives "2.0", and 521 gives null.
    for (int i = 0; i < _VERSIONS.length; i++)
    {
      if (_VERSIONS[i][2] == webAppVersion)
        return _VERSIONS[i][0] + "." + _VERSIONS[i][1];
    }
    return null;
  }

  /**
   * The version code a web.xml descriptor version (the DTD system id or the schema location of
   * the file, as in ".../web-app_2_3.dtd" or ".../web-app_3_0.xsd") names; -1 when it names
   * none.
   */
  public static int getWebAppVersionOfDescriptor(String descriptorVersion)
  {
    if (descriptorVersion == null)
      return WEB_APP_VERSION_UNKNOWN;
    // find, not matches, because the name sits inside a longer system id or schema location; the
    // first match counts, so ".../web-app_2_4.xsd" gives 516.
    Matcher m = _DESCRIPTOR.matcher(descriptorVersion);
    if (!m.find())
      return WEB_APP_VERSION_UNKNOWN;
    return _code(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
  }

  /**
   * The version of the project's web.xml, read from the file; -1 when the project is null or
   * has no web.xml, or the web.xml names no known version.
   */
  protected int getProjectVersion(Project project)
  {
    if (project == null)
      return WEB_APP_VERSION_UNKNOWN;
    WebAppNode webAppNode = WebAppNode.findInElement(project);
    if (webAppNode == null)
      return WEB_APP_VERSION_UNKNOWN;
    String descriptorVersion = webAppNode.getDescriptorVersion();
    // a web.xml that names neither a DTD nor a schema is taken as the newest known version
    if (descriptorVersion == null)
      return WEB_APP_2_5;
    return getWebAppVersionOfDescriptor(descriptorVersion);
  }

  protected ContentSet getContentSet(Project project)
  {
    return ProjectContent.getInstance(project).getContentSet(J2eeSettings.WEB_CONTENT_SET_KEY);
  }

  // ------------------------------------------------------------------ private

  private static int _code(int major, int minor)
  {
    // Rows of _VERSIONS run in code order, and both this and toVersionString search it, so a new
    // version needs a row as well as a constant. A pair without a row gives -1, even 2.6.
    for (int i = 0; i < _VERSIONS.length; i++)
    {
      if (_VERSIONS[i][0] == major && _VERSIONS[i][1] == minor)
        return _VERSIONS[i][2];
    }
    return WEB_APP_VERSION_UNKNOWN;
  }

  /**
   * Synchronized, so only one instance is ever made; the first call decides which class serves,
   * and that instance is kept for good.
   */
  private static synchronized WebAppUtils _getInstance()
  {
    if (_instance == null)
    {
      WebAppUtils instance = null;
      try
      {
        // Loaded by name through this class's loader, so this class works without the tools'
        // implementation; a loaded class that is not a subclass is ignored.
        Class<?> impl = Class.forName(_IMPL_CLASS, true, WebAppUtils.class.getClassLoader());
        if (WebAppUtils.class.isAssignableFrom(impl))
          instance = (WebAppUtils)impl.getDeclaredConstructor().newInstance();
      }
      catch (Exception e)
      {
        // the tools' own subclass is not there: this class serves
      }
      catch (LinkageError e)
      {
        // the tools' own subclass cannot be loaded: this class serves
      }
      // Any failure to find, load or construct the subclass falls back to this class, so _instance
      // is never null after this.
      _instance = instance != null ? instance : new WebAppUtils();
    }
    return _instance;
  }

  private static final String _IMPL_CLASS = "oracle.jdevimpl.webapp.util.WebAppUtils";

  private static WebAppUtils _instance;

  // major, minor, code
  private static final int[][] _VERSIONS =
  {
    { 2, 0, 512 }, { 2, 1, 513 }, { 2, 2, WEB_APP_2_2 }, { 2, 3, WEB_APP_2_3 },
    { 2, 4, WEB_APP_2_4 }, { 2, 5, WEB_APP_2_5 }, { 3, 0, WEB_APP_3_0 }, { 3, 1, WEB_APP_3_1 },
    { 4, 0, WEB_APP_4_0 }
  };

  private static final Pattern _VERSION = Pattern.compile("(\\d+)\\.(\\d+)");
  /**
   * The digits are the major and minor numbers of a name such as "web-app_3_1.xsd".
   */
  private static final Pattern _DESCRIPTOR = Pattern.compile("web-app_(\\d+)_(\\d+)\\.(?:dtd|xsd)");
}
