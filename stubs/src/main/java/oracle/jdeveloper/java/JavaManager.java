// Stand-in for the IDE's Java model of a project: classes found on its source path (parsed .java files)
// or, for others, loaded from its class path; source files are handed on to the Java source model.
package oracle.jdeveloper.java;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLPath;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.model.PathsConfiguration;

public class JavaManager
{
  private static final String KEY = JavaManager.class.getName();

  /** The types a name such as "void" or "int" stands for: no class loader has them. */
  private static final Class<?>[] PRIMITIVES = { void.class, boolean.class, byte.class, char.class, short.class,
                                                 int.class, long.class, float.class, double.class };

  private final Project _project;
  private final Map<String, Object[]> _files = new HashMap<String, Object[]>();
  private final CacheSupport _cacheSupport = new CacheSupport();
  private final JavaClassLocator _locator = new JavaClassLocator(this);
  private List<URL> _loaderPath;
  private ClassLoader _loader;

  private JavaManager(Project project)
  {
    _project = project;
  }

  public static JavaManager getJavaManager(Project project)
  {
    Map props = project.getTransientProperties();
    synchronized (props)
    {
      JavaManager mgr = (JavaManager) props.get(KEY);
      if (mgr == null)
      {
        mgr = new JavaManager(project);
        props.put(KEY, mgr);
      }
      return mgr;
    }
  }

  public static JavaManager getInstance(Project project)
  {
    return getJavaManager(project);
  }

  public Project getProject()
  {
    return _project;
  }

  URLPath getSourcePath()
  {
    return PathsConfiguration.getInstance(_project).getProjectSourcePath();
  }

  /** A loader over the project's class path, in front of the loader of this process; made again when the path changes. */
  synchronized ClassLoader getClassLoader()
  {
    List<URL> urls = new ArrayList<URL>();
    for (URL url : PathsConfiguration.getInstance(_project).getClassPath().getEntries())
    {
      urls.add(url);
    }
    if (_loader == null || !urls.equals(_loaderPath))
    {
      _loaderPath = urls;
      _loader = new URLClassLoader(urls.toArray(new URL[urls.size()]), JavaManager.class.getClassLoader());
    }
    return _loader;
  }

  public JavaClassLocator getJavaClassLocator()
  {
    return _locator;
  }

  public CacheSupport getCacheSupport()
  {
    return _cacheSupport;
  }

  /** The class of the name: from its .java file on the source path, else loaded from the class path; null when neither has it. */
  public JavaClass getClass(String qualifiedName)
  {
    if (qualifiedName == null || qualifiedName.length() == 0)
    {
      return null;
    }
    SourceClass sc = getSourceClass(qualifiedName);
    if (sc != null)
    {
      return sc;
    }
    try
    {
      for (Class<?> primitive : PRIMITIVES)
      {
        if (primitive.getName().equals(qualifiedName))
        {
          return new ReflectedClass(primitive, this);
        }
      }
      return new ReflectedClass(Class.forName(qualifiedName, false, getClassLoader()), this);
    }
    catch (ClassNotFoundException | LinkageError e)
    {
      return null;
    }
  }

  public SourceClass getSourceClass(String qualifiedName)
  {
    URL url = JavaClassLocator.findSource(getSourcePath(), qualifiedName);
    if (url == null)
    {
      return null;
    }
    SourceFile file = getSourceFile(url);
    if (file == null)
    {
      return null;
    }
    String simple = qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
    return file.getSourceClass(simple);
  }

  public JavaFile getFile(URL url)
  {
    return getSourceFile(url);
  }

  /** The model of the .java file; parsed again when the file changed on disk since. */
  public synchronized SourceFile getSourceFile(URL url)
  {
    if (url == null)
    {
      return null;
    }
    File f = toFile(url);
    long stamp = f != null ? f.lastModified() : 0L;
    Object[] entry = _files.get(url.toString());
    if (entry != null && ((Long) entry[1]).longValue() == stamp)
    {
      return (SourceFile) entry[0];
    }
    if (f == null || !f.isFile())
    {
      return entry != null ? (SourceFile) entry[0] : null;
    }
    try
    {
      SourceFile file = SourceFactory.createFile(url);
      _files.put(url.toString(), new Object[] { file, Long.valueOf(stamp) });
      return file;
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /** A model of Java source text held in a buffer (not tied to a file). */
  public SourceFile getSourceFile(TextBuffer buffer)
  {
    SourceFile file = SourceFactory.createFile(0);
    buffer.readLock();
    try
    {
      file.setText(buffer.getString(0, buffer.getLength()));
    }
    finally
    {
      buffer.readUnlock();
    }
    return file;
  }

  /** A model for a new (or existing) .java file at the URL; it is written when a transaction on it commits. */
  public synchronized SourceFile createSourceFile(URL url)
    throws IOException
  {
    SourceFile file = SourceFactory.createFile(url);
    File f = toFile(url);
    _files.put(url.toString(), new Object[] { file, Long.valueOf(f != null ? f.lastModified() : 0L) });
    return file;
  }

  /**
   * Commits the transaction: the source model writes the file, and the file's node, when there is
   * one, holds the same text, so a later save of the node keeps what was written.
   */
  public void commitTransaction(SourceTransaction transaction, TransactionDescriptor descriptor)
  {
    transaction.commit();
    SourceFile file = transaction.getSourceFile();
    URL url = file.getURL();
    if (url != null)
    {
      Node node = NodeFactory.find(url);
      if (node instanceof TextNode)
      {
        _setText((TextNode) node, file.getText());
      }
      File f = toFile(url);
      synchronized (this)
      {
        _files.put(url.toString(), new Object[] { file, Long.valueOf(f != null ? f.lastModified() : 0L) });
      }
    }
  }

  private static void _setText(TextNode node, String text)
  {
    TextBuffer buffer = node.acquireTextBuffer();
    buffer.writeLock();
    try
    {
      if (!buffer.getString(0, buffer.getLength()).equals(text))
      {
        buffer.removeToEnd(0);
        buffer.append(text.toCharArray());
      }
    }
    finally
    {
      buffer.writeUnlock();
    }
    node.markDirty(false);
  }

  private static File toFile(URL url)
  {
    if (url == null || !"file".equals(url.getProtocol()))
    {
      return null;
    }
    try
    {
      return new File(url.toURI());
    }
    catch (Exception e)
    {
      return new File(url.getPath());
    }
  }

  static URL toURL(File f)
  {
    try
    {
      return f.toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }
}
