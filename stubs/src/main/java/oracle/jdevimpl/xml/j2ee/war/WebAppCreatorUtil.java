// Stand-in for the IDE's helper that creates a project's web.xml of a chosen version.
package oracle.jdevimpl.xml.j2ee.war;

import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

public class WebAppCreatorUtil
{
  private static String _lastWebAppVersion;

  /**
   * The version ("2.3", "2.4", "2.5") last passed to createWebAppNode; before any, the newest one
   * it writes ("2.5"), which is also what it writes for a version it does not know.
   */
  public static String getLastWebAppVersion()
  {
    return _lastWebAppVersion != null ? _lastWebAppVersion : "2.5";
  }

  /** Finds the project's web.xml, or writes a new one of that version ("2.3", "2.4", "2.5"). */
  public static WebAppNode createWebAppNode(Project project, String version)
  {
    if (version != null)
    {
      _lastWebAppVersion = version;
    }
    String descriptor;
    if ("2.3".equals(version))
    {
      descriptor = "http://java.sun.com/dtd/web-app_2_3.dtd";
    }
    else if ("2.4".equals(version))
    {
      descriptor = "http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd";
    }
    else
    {
      descriptor = "http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd";
    }
    try
    {
      return WebAppNode.findOrCreateIn(project, descriptor, true, false);
    }
    catch (DeployException e)
    {
      return null;
    }
  }
}
