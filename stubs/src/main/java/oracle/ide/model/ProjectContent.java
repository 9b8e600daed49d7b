// Stand-in for the IDE's project content: the project's content sets (its folders) by key.
package oracle.ide.model;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

public class ProjectContent
{
  private final Project _project;
  private final Map<String, ContentSet> _contentSets = new LinkedHashMap<String, ContentSet>();

  ProjectContent(Project project)
  {
    _project = project;
  }

  public static ProjectContent getInstance(HashStructureNode node)
  {
    return node instanceof Project ? ((Project) node).getProjectContent() : null;
  }

  public Project getProject()
  {
    return _project;
  }

  /**
   * The content set of the key; made on first use, rooted at the project's default folder for it:
   * "src" for the Java sources, "public_html" for the web content, else the project's directory.
   */
  public synchronized ContentSet getContentSet(String key)
  {
    ContentSet cs = _contentSets.get(key);
    if (cs == null)
    {
      cs = new ContentSet(_project);
      URL root = defaultRoot(key);
      if (root != null)
      {
        cs.getURLPath().add(root);
      }
      _contentSets.put(key, cs);
    }
    return cs;
  }

  /** The keys of the content sets made so far, in order. */
  synchronized java.util.List<String> getContentSetKeys()
  {
    return new java.util.ArrayList<String>(_contentSets.keySet());
  }

  /** The root folder a new content set of the key has: "src", "public_html" or the project's folder; null without a project file. */
  URL defaultRoot(String key)
  {
    URL projectURL = _project != null ? _project.getURL() : null;
    URL dir = projectURL != null ? URLFileSystem.getParent(projectURL) : null;
    if (dir == null)
    {
      return null;
    }
    String folder = DEFAULT_FOLDERS.get(key);
    return folder != null ? URLFactory.newDirURL(dir, folder) : dir;
  }

  private static final Map<String, String> DEFAULT_FOLDERS = new LinkedHashMap<String, String>();
  static
  {
    DEFAULT_FOLDERS.put("javaContentSet", "src");
    DEFAULT_FOLDERS.put("webContentSet", "public_html");
  }

  /** All content sets together. */
  public ContentSet getAllContents()
  {
    ContentSet all = new ContentSet(_project);
    for (ContentSet cs : _contentSets.values())
    {
      all.getURLPath().add(cs.getURLPath());
      for (Iterator it = cs.getURLs().iterator(); it.hasNext(); )
      {
        all.add((java.net.URL) it.next());
      }
    }
    return all;
  }

  public URLPath getJavaRootDirs()
  {
    URLPath path = new URLPath();
    for (Map.Entry<String, ContentSet> e : _contentSets.entrySet())
    {
      if (e.getKey() != null && e.getKey().toLowerCase().contains("java"))
      {
        path.add(e.getValue().getURLPath());
      }
    }
    return path;
  }

  public void add(Node node, String contentSetKey)
  {
    if (node != null && node.getURL() != null)
    {
      getContentSet(contentSetKey).add(node.getURL());
    }
    if (_project != null && node != null && !_project.containsChild(node))
    {
      _project.add(node);
    }
  }

  void copyTo(ProjectContent target)
  {
    for (Map.Entry<String, ContentSet> e : _contentSets.entrySet())
    {
      ContentSet cs = target.getContentSet(e.getKey());
      cs.getURLPath().add(e.getValue().getURLPath());
      for (Object url : e.getValue().getURLs())
      {
        cs.add((java.net.URL) url);
      }
    }
  }
}
