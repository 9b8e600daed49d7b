package oracle.jdevimpl.webapp;

import java.net.URL;

import java.util.Iterator;

import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.panels.TraversableContext;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * Migrates the web content set of projects: a project whose files include a web application's
 * deployment descriptor (WEB-INF/web.xml) outside the folders of its web content set gets the
 * folder holding that WEB-INF added to the set, so the web application's documents are found
 * where they are.
 */
public class WebAppContentSetNodeMigratorHelper
  extends NodeMigratorHelper
{
  public WebAppContentSetNodeMigratorHelper()
  {
  }

  public void migrate(MigrationInfo[] migrationInfo, TraversableContext context)
  {
    // A null array does nothing; null entries and nodes that are no project are skipped.
    if (migrationInfo == null)
      return;
    for (MigrationInfo info : migrationInfo)
    {
      Node node = info == null ? null : info.getNode();
      if (node instanceof Project)
        migrateProject((Project)node);
    }
  }

  /**
   * Adds to the project's web content set the web application folders of the project's
   * web.xml files that no folder of the set holds; answers whether the set changed.
   */
  public static boolean migrateProject(Project project)
  {
    ContentSet webContent =
      ProjectContent.getInstance(project).getContentSet(J2eeSettings.WEB_CONTENT_SET_KEY);
    if (webContent == null)
      return false;
    // The set's path is changed in place; callers learn of a change only from the return value.
    URLPath roots = webContent.getURLPath();
    boolean changed = false;
    // getChildren may give null, which counts as no children.
    for (Iterator it = project.getChildren(); it != null && it.hasNext(); )
    {
      Object child = it.next();
      if (!(child instanceof Node))
        continue;
      URL webAppFolder = _webAppFolder(((Node)child).getURL());
      // Roots grow during the loop, so a second web.xml under a folder just added is not added
      // again.
      if (webAppFolder != null && !_isUnder(roots, webAppFolder))
      {
        roots.add(webAppFolder);
        changed = true;
      }
    }
    return changed;
  }

  // the folder holding WEB-INF for the URL of a WEB-INF/web.xml file, else null
  private static URL _webAppFolder(URL url)
  {
    // Names are compared case-sensitively: ".../site/WEB-INF/web.xml" gives ".../site", while
    // ".../site/web-inf/web.xml" gives null.
    if (url == null || !"web.xml".equals(URLFileSystem.getFileName(url)))
      return null;
    URL webInf = URLFileSystem.getParent(url);
    if (webInf == null || !"WEB-INF".equals(URLFileSystem.getFileName(webInf)))
      return null;
    return URLFileSystem.getParent(webInf);
  }

  private static boolean _isUnder(URLPath roots, URL folder)
  {
    for (URL root : roots)
    {
      // A folder equal to a root or below one counts as held.
      if (URLFileSystem.equals(root, folder) || URLFileSystem.isBaseURLFor(root, folder))
        return true;
    }
    return false;
  }
}
