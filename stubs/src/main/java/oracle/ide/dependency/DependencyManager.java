// Stand-in for the IDE's dependency manager.
package oracle.ide.dependency;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.ide.Context;
import oracle.ide.dependency.index.IndexDeclaration;
import oracle.ide.index.IndexManager;
import oracle.ide.model.Node;

// Holds the declarations and references recorded for files and answers from them.
public class DependencyManager
{
  private static final DependencyManager INSTANCE = new DependencyManager();

  private final Logger _logger = Logger.getLogger(DependencyManager.class.getName());
  private final Map<String, List<IndexDeclaration>> _declarations =
    new LinkedHashMap<String, List<IndexDeclaration>>();
  private final Map<String, List<Reference>> _references = new LinkedHashMap<String, List<Reference>>();

  public static DependencyManager getDependencyManager()
  {
    return INSTANCE;
  }

  public Logger getLogger()
  {
    return _logger;
  }

  public synchronized void addDeclaration(IndexDeclaration declaration)
  {
    add(_declarations, key(declaration.getURL()), declaration);
  }

  public synchronized void addReference(Reference reference)
  {
    add(_references, key(reference.getURL()), reference);
  }

  // Forgets what was recorded for the file (before it is indexed again).
  public synchronized void clear(URL url)
  {
    _declarations.remove(key(url));
    _references.remove(key(url));
  }

  // The references recorded for the node's file; throws if the asking thread was interrupted.
  public Collection<Reference> getReferences(Context context, Node node)
    throws InterruptedException
  {
    if (Thread.interrupted())
    {
      throw new InterruptedException();
    }
    URL url = node != null ? node.getURL() : null;
    File file = url != null && "file".equals(url.getProtocol()) ? new File(url.getPath()) : null;
    if (file != null && file.isFile())
    {
      IndexManager.getIndexManager().indexFiles(Collections.singletonList(file));
    }
    return references(url);
  }

  private synchronized Collection<Reference> references(URL url)
  {
    List<Reference> list = _references.get(key(url));
    return list != null ? new ArrayList<Reference>(list) : new ArrayList<Reference>();
  }

  // The recorded declarations with the id.
  public synchronized List<IndexDeclaration> findDeclarations(String id)
  {
    List<IndexDeclaration> found = new ArrayList<IndexDeclaration>();
    for (List<IndexDeclaration> list : _declarations.values())
    {
      for (IndexDeclaration d : list)
      {
        if (d.getId() != null && d.getId().equals(id))
        {
          found.add(d);
        }
      }
    }
    return found;
  }

  // The first recorded declaration with the id, or null.
  public synchronized IndexDeclaration findDeclaration(String id)
  {
    for (List<IndexDeclaration> list : _declarations.values())
    {
      for (IndexDeclaration d : list)
      {
        if (d.getId() != null && d.getId().equals(id))
        {
          return d;
        }
      }
    }
    return null;
  }

  public synchronized boolean hasDeclaration(URL url, String id)
  {
    List<IndexDeclaration> list = _declarations.get(key(url));
    if (list != null)
    {
      for (IndexDeclaration d : list)
      {
        if (d.getId() != null && d.getId().equals(id))
        {
          return true;
        }
      }
    }
    return false;
  }

  public synchronized boolean hasReference(URL url, String id)
  {
    List<Reference> list = _references.get(key(url));
    if (list != null)
    {
      for (Reference r : list)
      {
        if (id != null && id.equals(r.getDeclarationId()))
        {
          return true;
        }
      }
    }
    return false;
  }

  private static <T> void add(Map<String, List<T>> map, String key, T value)
  {
    List<T> list = map.get(key);
    if (list == null)
    {
      list = new ArrayList<T>();
      map.put(key, list);
    }
    list.add(value);
  }

  private static String key(URL url)
  {
    return url != null ? url.toExternalForm() : "";
  }
}
