// Stand-in for the IDE's design-time resource bundle manager: finds a project's bundles by id
// (properties files under the project's content roots).
package oracle.ide.resourcebundle;

import java.net.URL;

import oracle.ide.model.ProjectContent;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.javatools.resourcebundle.ResourceBundleManager;
import oracle.javatools.resourcebundle.ResourceBundleWrapper;

public class ResourceBundleManagerDT extends ResourceBundleManager
{
  public ResourceBundleManagerDT()
  {
  }

  /** The bundle of the id ("a.b.Messages" is a/b/Messages.properties under a content root), or null. */
  public ResourceBundleWrapper getBundle(Project project, String bundleId, boolean create)
  {
    if (project == null || bundleId == null)
    {
      return null;
    }
    ProjectContent pc = ProjectContent.getInstance(project);
    if (pc == null)
    {
      return null;
    }
    URLPath roots = pc.getAllContents().getAllRootDirs();
    String path = bundleId.replace('.', '/') + ".properties";
    URL url = roots.toBoundURL(path);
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
