// Stand-in for the IDE's design-time resource bundle manager: finds a project's bundles by id
// (properties files under the project's content roots).
package oracle.ide.resourcebundle;

import java.net.URL;

import oracle.ide.model.ProjectContent;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.javatools.resourcebundle.ResourceBundleManager;
import oracle.javatools.resourcebundle.ResourceBundleWrapper;

public class ResourceBundleManagerDT extends ResourceBundleManager
{
  public ResourceBundleManagerDT()
  {
  }

  /**
   * The bundle of the id ("a.b.Messages" is a/b/Messages.properties under a content root), or null.
   * A null id, or a document's id (its URL), stands for the project's default bundle: the project's
   * name in lower case ("." as "_") with "Bundle", in the default package of the first source root.
   * With create, a bundle whose file is missing is made there (its file is written with its first key).
   */
  public ResourceBundleWrapper getBundle(Project project, String bundleId, boolean create)
  {
    if (project == null)
    {
      return null;
    }
    ProjectContent pc = ProjectContent.getInstance(project);
    if (pc == null)
    {
      return null;
    }
    if (bundleId == null || bundleId.indexOf(':') >= 0)
    {
      String name = project.getShortLabel().toLowerCase();
      int jpr = name.indexOf(".jpr");
      bundleId = (jpr != -1 ? name.substring(0, jpr) : name).replace('.', '_') + "Bundle";
    }
    URLPath sources = pc.getContentSet("javaContentSet").getURLPath();
    URLPath roots = pc.getAllContents().getAllRootDirs();
    String path = bundleId.replace('.', '/') + ".properties";
    URL url = roots.toBoundURL(path);
    if (url == null && create && sources.getFirstEntry() != null)
    {
      url = URLFactory.newURL(sources.getFirstEntry(), path);
    }
    if (url == null)
    {
      return null;
    }
    return new NodeResourceBundle(bundleId, url);
  }

  public ResourceBundleWrapper getBundle(Project project, String bundleId, boolean create, ResourceBundleCallback callback)
  {
    return getBundle(project, bundleId, create);
  }

  public void releaseBundle(ResourceBundleWrapper bundle)
  {
  }

  public boolean generateELStyleAccess()
  {
    return false;
  }
}
