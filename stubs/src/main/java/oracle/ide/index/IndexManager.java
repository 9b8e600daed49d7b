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

  // The content set's files lie in the project's directory; the index covers that directory.
  public Index getIndex(Project project, ContentSet contentSet)
  {
    return getIndex(project);
  }

  private static File projectDirectory(Project project)
  {
    URL url = project != null ? project.getURL() : null;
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
    return f.isDirectory() ? f : f.getParentFile();
  }
}
