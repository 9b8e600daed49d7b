// Stand-in for the IDE's project index.
package oracle.ide.index;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

import oracle.bali.xml.gui.jdev.indexing.XMLIndexer;
import oracle.ide.dependency.DependencyManager;
import oracle.ide.dependency.index.DependencyCriteria;
import oracle.ide.index.keyword.KeywordCriteria;
import oracle.ide.index.keyword.KeywordIndexer;
import oracle.ide.model.Recognizer;

// It answers queries by looking at the files under its root directories as they are on disk: a file
// of a node type with registered indexers answers keyword and element queries from what they index,
// any other file's words are its text as it is.
public class Index
{
  private static final long MAX_TEXT_FILE = 4L * 1024 * 1024;

  private final List<File> _roots;
  private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();

  public Index(List<File> roots)
  {
    _roots = new ArrayList<File>(roots);
  }

  public List<File> getRoots()
  {
    return new ArrayList<File>(_roots);
  }

  public void lock()
  {
    _lock.readLock().lock();
  }

  public void unlock()
  {
    if (_lock.getReadHoldCount() > 0)
    {
      _lock.readLock().unlock();
    }
  }

  // Nothing is held for a caller between queries.
  public void release()
  {
  }

  // The URLs of the files matching every criterion, as a URL[].
  public QueryProgress query(QueryCriteria criteria)
  {
    List<URL> urls = find(criteria);
    return new QueryProgress(urls.toArray(new URL[urls.size()]));
  }

  // Hands each matching URL to the callback, then calls done().
  public QueryProgress query(QueryCriteria criteria, ResultCallback<URL> callback)
  {
    List<URL> urls = find(criteria);
    try
    {
      for (URL url : urls)
      {
        callback.result(url);
      }
      callback.done();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    return new QueryProgress(urls.toArray(new URL[urls.size()]));
  }

  private List<URL> find(QueryCriteria criteria)
  {
    if (criteria.get(DependencyCriteria.DECLARATION) != null || criteria.get(DependencyCriteria.REFERENCE) != null)
    {
      IndexManager.getIndexManager().indexFiles(_roots);
    }
    List<URL> result = new ArrayList<URL>();
    List<File> files = new ArrayList<File>();
    for (File root : _roots)
    {
      collect(root, files);
    }
    for (File f : files)
    {
      URL url;
      try
      {
        url = f.toURI().toURL();
      }
      catch (MalformedURLException e)
      {
        continue;
      }
      if (matches(criteria, f, url))
      {
        result.add(url);
      }
    }
    return result;
  }

  static void collect(File dir, List<File> out)
  {
    File[] children = dir.listFiles();
    if (children == null)
    {
      return;
    }
    java.util.Arrays.sort(children);
    for (File c : children)
    {
      if (c.isDirectory())
      {
        collect(c, out);
      }
      else if (c.isFile())
      {
        out.add(c);
      }
    }
  }

  private static boolean matches(QueryCriteria criteria, File file, URL url)
  {
    for (String key : criteria.keySet())
    {
      String value = criteria.get(key);
      if ("file.all".equals(key))
      {
        continue;
      }
      if ("file.extension".equals(key))
      {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot + 1) : "";
        Pattern p = Pattern.compile(value, Pattern.CASE_INSENSITIVE);
        if (!p.matcher(ext).matches() && !p.matcher("." + ext).matches())
        {
          return false;
        }
      }
      else if (KeywordCriteria.KEYWORD.equals(key) || XMLIndexer.ELEMENT.equals(key))
      {
        if (!indexed(file, url, key, value))
        {
          return false;
        }
      }
      else if (DependencyCriteria.DECLARATION.equals(key))
      {
        if (!DependencyManager.getDependencyManager().hasDeclaration(url, value))
        {
          return false;
        }
      }
      else if (DependencyCriteria.REFERENCE.equals(key))
      {
        if (!DependencyManager.getDependencyManager().hasReference(url, value))
        {
          return false;
        }
      }
      else
      {
        // A criterion this index does not know matches nothing.
        return false;
      }
    }
    return true;
  }

  // Runs the indexers registered for the file's node type; a keyword without any is looked for in
  // the text.
  private static boolean indexed(File file, URL url, String key, String value)
  {
    List<Class> indexers = IndexManager.getIndexManager().getIndexers(Recognizer.recognizeURL(url));
    if (indexers.isEmpty())
    {
      return KeywordCriteria.KEYWORD.equals(key) && containsWord(file, value);
    }
    String text;
    try
    {
      text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      return false;
    }
    IndexingContext context = new IndexingContext(url);
    for (Class c : indexers)
    {
      Object indexer;
      try
      {
        indexer = c.getDeclaredConstructor().newInstance();
      }
      catch (Exception e)
      {
        continue;
      }
      if (indexer instanceof KeywordIndexer && KeywordCriteria.KEYWORD.equals(key) &&
          ((KeywordIndexer) indexer).getKeywords(context, text).contains(value))
      {
        return true;
      }
      if (indexer instanceof XMLIndexer && XMLIndexer.ELEMENT.equals(key) && value != null &&
          ((XMLIndexer) indexer).getElements(context, text).contains(value.toLowerCase()))
      {
        return true;
      }
    }
    return false;
  }

  private static boolean containsWord(File file, String word)
  {
    if (word == null || word.length() == 0 || file.length() > MAX_TEXT_FILE)
    {
      return false;
    }
    String text;
    try
    {
      text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      return false;
    }
    int from = 0;
    while (true)
    {
      int i = text.indexOf(word, from);
      if (i < 0)
      {
        return false;
      }
      int end = i + word.length();
      boolean startOk = i == 0 || !isWordChar(text.charAt(i - 1));
      boolean endOk = end >= text.length() || !isWordChar(text.charAt(end));
      if (startOk && endOk)
      {
        return true;
      }
      from = i + 1;
    }
  }

  private static boolean isWordChar(char c)
  {
    return KeywordIndexer.isWordChar(c);
  }
}
