// Stand-in for the IDE's index manager.
package oracle.ide.index;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

// The indexers registered for node types, and the index of a project (the files under the
// project's directory).
public class IndexManager
{
  private static final IndexManager INSTANCE = new IndexManager();

  private final Map<Class, List<Class>> _indexers = new LinkedHashMap<Class, List<Class>>();

  public static IndexManager getIndexManager()
  {
    return INSTANCE;
  }

  public synchronized void addIndexer(Class nodeClass, Class indexerClass)
  {
    List<Class> list = _indexers.get(nodeClass);
    if (list == null)
    {
      list = new ArrayList<Class>();
      _indexers.put(nodeClass, list);
    }
    if (!list.contains(indexerClass))
    {
      list.add(indexerClass);
    }
  }

  // The indexer classes registered for the node class or its supertypes.
  public synchronized List<Class> getIndexers(Class nodeClass)
  {
    List<Class> result = new ArrayList<Class>();
    for (Map.Entry<Class, List<Class>> e : _indexers.entrySet())
    {
      if (nodeClass != null && e.getKey().isAssignableFrom(nodeClass))
      {
        result.addAll(e.getValue());
      }
    }
    return result;
  }

  public Index getIndex(Project project)
  {
    File dir = projectDirectory(project);
    return new Index(dir != null ? Collections.singletonList(dir) : Collections.<File>emptyList());
  }

  // The index of the content set's root directories (the project's when it has none).
  public Index getIndex(Project project, ContentSet contentSet)
  {
    List<File> roots = new ArrayList<File>();
    URLPath path = contentSet != null ? contentSet.getAllRootDirs() : null;
    if (path != null)
    {
      for (URL url : path)
      {
        File f = toFile(url);
        if (f != null && f.isDirectory() && !roots.contains(f))
        {
          roots.add(f);
        }
      }
    }
    return roots.isEmpty() ? getIndex(project) : new Index(roots);
  }

  private static File projectDirectory(Project project)
  {
    File f = toFile(project != null ? project.getURL() : null);
    return f == null ? null : f.isDirectory() ? f : f.getParentFile();
  }

  private static File toFile(URL url)
  {
    if (url == null || !"file".equals(url.getProtocol()))
    {
      return null;
    }
    File f;
    try
    {
      f = new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      f = new File(url.getPath());
    }
    return f;
  }
}
