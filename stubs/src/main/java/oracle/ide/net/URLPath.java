// Stand-in for the IDE's ordered list of URLs (a class or source path).
package oracle.ide.net;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class URLPath implements Iterable<URL>
{
  private final List<URL> _entries = new ArrayList<URL>();

  public URLPath()
  {
  }

  public URLPath(URL url)
  {
    add(url);
  }

  public URLPath(URL[] urls)
  {
    add(urls);
  }

  public URLPath(URLPath path)
  {
    add(path);
  }

  /** A path from a platform path string (entries separated by the path separator). */
  public URLPath(String path)
  {
    if (path != null)
    {
      StringTokenizer st = new StringTokenizer(path, File.pathSeparator);
      while (st.hasMoreTokens())
      {
        File f = new File(st.nextToken());
        add(f.isDirectory() ? URLFactory.newDirURL(f) : URLFactory.newFileURL(f));
      }
    }
  }

  public void add(URL url)
  {
    if (url != null && !_entries.contains(url))
    {
      _entries.add(url);
    }
  }

  public void add(URL[] urls)
  {
    if (urls != null)
    {
      for (URL u : urls)
      {
        add(u);
      }
    }
  }

  public void add(URLPath path)
  {
    if (path != null)
    {
      for (URL u : path._entries)
      {
        add(u);
      }
    }
  }

  public boolean remove(URL url)
  {
    return _entries.remove(url);
  }

  public boolean contains(URL url)
  {
    return _entries.contains(url);
  }

  public int size()
  {
    return _entries.size();
  }

  public boolean isEmpty()
  {
    return _entries.isEmpty();
  }

  public Iterator<URL> iterator()
  {
    return new ArrayList<URL>(_entries).iterator();
  }

  public URL[] getEntries()
  {
    return _entries.toArray(new URL[0]);
  }

  public URL getFirstEntry()
  {
    return _entries.isEmpty() ? null : _entries.get(0);
  }

  /** The first existing URL made of an entry and the relative path, or null. */
  public URL toBoundURL(String relativePath)
  {
    for (URL e : _entries)
    {
      URL u = URLFactory.newURL(e, relativePath);
      if (u != null && URLFileSystem.exists(u))
      {
        return u;
      }
    }
    return null;
  }

  public boolean validateAllEntriesExist()
  {
    for (URL e : _entries)
    {
      if (!URLFileSystem.exists(e))
      {
        return false;
      }
    }
    return true;
  }

  /** Adds the jars named by the Class-Path manifest attribute of the jar entries. */
  public void expandToIncludeManifestClassPaths()
  {
    for (int i = 0; i < _entries.size(); i++)
    {
      File f = URLFileSystem.toFile(_entries.get(i));
      if (f == null || !f.isFile())
      {
        continue;
      }
      try (JarFile jar = new JarFile(f))
      {
        Manifest m = jar.getManifest();
        String cp = m != null ? m.getMainAttributes().getValue(Attributes.Name.CLASS_PATH) : null;
        if (cp != null)
        {
          for (String s : cp.trim().split("\\s+"))
          {
            add(URLFactory.newURL(_entries.get(i), s));
          }
        }
      }
      catch (Exception e)
      {
        // not a jar
      }
    }
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (URL u : _entries)
    {
      if (sb.length() > 0)
      {
        sb.append(File.pathSeparator);
      }
      String jar = "jar".equals(u.getProtocol()) ? u.getFile() : "";
      // a jar's root (jar:file:/x.jar!/) stands on a class path as the jar's file
      sb.append(URLFileSystem.getPlatformPathName(jar.endsWith("!/") ? URLFactory.newURL(jar.substring(0, jar.length() - 2)) : u));
    }
    return sb.toString();
  }

  public boolean equals(Object o)
  {
    return o instanceof URLPath && ((URLPath) o)._entries.equals(_entries);
  }

  public int hashCode()
  {
    return _entries.hashCode();
  }
}
