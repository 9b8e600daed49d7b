// Stand-in for the IDE's index manager.
package oracle.ide.index;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import oracle.bali.xml.gui.jdev.indexing.XMLIndexer;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.dependency.DependencyManager;
import oracle.ide.index.keyword.KeywordCriteria;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLPath;

// The indexers registered for node types, and the index of a project (the files under the
// project's directory).
public class IndexManager
{
  private static final IndexManager INSTANCE = new IndexManager();

  private final Map<Class, List<Class>> _indexers = new LinkedHashMap<Class, List<Class>>();

  // The IDE's Find in Files command: asks the search text with an input box and prints the files
  // the context's project index answers (a text "<NAME" asks for the pages holding the element
  // NAME, any other text for the files holding the word).
  private static final String FIND_CMD = "FindInFiles.FIND";

  static
  {
    IdeAction.get(Ide.findOrCreateCmdID(FIND_CMD)).addController(new Controller()
    {
      public boolean update(IdeAction action, Context context)
      {
        action.setEnabled(context != null && context.getProject() != null);
        return true;
      }

      public boolean handleEvent(IdeAction action, Context context)
      {
        String text = JOptionPane.showInputDialog(Ide.getMainWindow(), FIND_CMD);
        if (text == null || text.length() == 0)
        {
          return false;
        }
        QueryCriteria criteria = text.startsWith("<") ? XMLIndexer.getElementCriteria(text.substring(1))
                                                      : KeywordCriteria.get(text);
        for (URL url : (URL[]) INSTANCE.getIndex(context.getProject()).query(criteria).get())
        {
          System.out.println("found: " + url);
        }
        return true;
      }
    });
  }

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

  // Runs the registered indexers over the files under the roots (their open node's text when they
  // have one, else the file's), as the IDE keeps a project's index up to date.
  public void indexFiles(List<File> roots)
  {
    List<File> files = new ArrayList<File>();
    for (File root : roots)
    {
      if (root.isFile())
      {
        files.add(root);
      }
      else
      {
        Index.collect(root, files);
      }
    }
    for (File f : files)
    {
      URL url;
      try
      {
        url = f.toURI().toURL();
      }
      catch (java.net.MalformedURLException e)
      {
        continue;
      }
      List<Indexer> indexers = new ArrayList<Indexer>();
      for (Class c : getIndexers(Recognizer.recognizeURL(url)))
      {
        if (Indexer.class.isAssignableFrom(c))
        {
          try
          {
            indexers.add((Indexer) c.getDeclaredConstructor().newInstance());
          }
          catch (ReflectiveOperationException e)
          {
            // An indexer that cannot be made indexes nothing.
          }
        }
      }
      if (indexers.isEmpty())
      {
        continue;
      }
      Node node = NodeFactory.find(url);
      String text;
      try
      {
        text = node instanceof TextNode ? ((TextNode) node).getText()
                                         : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
      }
      catch (IOException e)
      {
        continue;
      }
      DependencyManager.getDependencyManager().clear(url);
      for (Indexer indexer : indexers)
      {
        indexer.index(new IndexingContext(url), text);
      }
    }
  }

  // Runs the registered indexers over the project's files.
  public void indexProject(Project project)
  {
    File dir = projectDirectory(project);
    if (dir != null)
    {
      indexFiles(Collections.singletonList(dir));
    }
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
