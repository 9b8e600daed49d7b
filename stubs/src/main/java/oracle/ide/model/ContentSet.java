// Stand-in for the IDE's content set: root directories and the files placed in them.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;
import oracle.ide.util.PatternFilters;

public class ContentSet
{
  private final Project _project;
  private final URLPath _rootDirs = new URLPath();
  private final List<URL> _urls = new ArrayList<URL>();
  private final PatternFilters _filters = new PatternFilters();

  public ContentSet()
  {
    this(null);
  }

  ContentSet(Project project)
  {
    _project = project;
  }

  public static ContentSet getInstance(Project project, String key)
  {
    ProjectContent pc = ProjectContent.getInstance(project);
    return pc != null ? pc.getContentSet(key) : null;
  }

  public URLPath getURLPath()
  {
    return _rootDirs;
  }

  public URLPath getAllRootDirs()
  {
    return _rootDirs;
  }

  public PatternFilters getPatternFilters()
  {
    return _filters;
  }

  List<URL> getURLs()
  {
    return _urls;
  }

  public void add(URL url)
  {
    if (url != null && !_urls.contains(url))
    {
      _urls.add(url);
    }
  }

  /** The URL's path relative to the first root directory that holds it, or null. */
  public String toRelativePath(URL url)
  {
    for (URL root : _rootDirs.getEntries())
    {
      if (URLFileSystem.isBaseURLFor(root, url))
      {
        return URLFileSystem.toRelativeSpec(url, root);
      }
    }
    return null;
  }

  /** The URL of the relative path under the first root directory where it exists (else the first root). */
  public URL toQualifiedURL(String relativePath)
  {
    // a path in the content set, with or without its leading slash
    relativePath = relativePath.startsWith("/") ? relativePath.substring(1) : relativePath;
    URL[] roots = _rootDirs.getEntries();
    for (URL root : roots)
    {
      URL u = URLFactory.newURL(root, relativePath);
      if (URLFileSystem.exists(u))
      {
        return u;
      }
    }
    return roots.length > 0 ? URLFactory.newURL(roots[0], relativePath) : null;
  }

  /** The files under the relative path of the root directories (and the added files) that pass the filter. */
  public Iterator urlIterator(String relativePath, Object unused, URLFilter filter)
  {
    List<URL> result = new ArrayList<URL>();
    for (URL root : _rootDirs.getEntries())
    {
      URL dir = relativePath == null || relativePath.length() == 0 ? root : URLFactory.newDirURL(root, relativePath);
      collect(dir, filter, result);
    }
    for (URL u : _urls)
    {
      if (!result.contains(u) && (filter == null || filter.accept(u)))
      {
        result.add(u);
      }
    }
    return result.iterator();
  }

  public Iterator nodeIterator(String relativePath, Object unused, URLFilter filter)
  {
    List<Node> nodes = new ArrayList<Node>();
    for (Iterator it = urlIterator(relativePath, unused, filter); it.hasNext(); )
    {
      try
      {
        Node n = NodeFactory.findOrCreate((URL) it.next());
        if (n != null)
        {
          nodes.add(n);
        }
      }
      catch (Exception e)
      {
        // not a creatable node
      }
    }
    return nodes.iterator();
  }

  private static void collect(URL dir, URLFilter filter, List<URL> result)
  {
    URL[] children = URLFileSystem.list(dir);
    for (URL child : children)
    {
      if (URLFileSystem.isDirectory(child))
      {
        collect(URLFactory.newDirURL(child), filter, result);
      }
      else if (filter == null || filter.accept(child))
      {
        result.add(child);
      }
    }
  }
}
