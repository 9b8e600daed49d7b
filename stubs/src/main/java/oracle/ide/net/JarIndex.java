// Stand-in for the IDE's index of an archive's entries.
package oracle.ide.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JarIndex
{
  private static final Map<File, JarIndex> _cache = new HashMap<File, JarIndex>();

  private final File _file;
  private final List<String> _entries = new ArrayList<String>();
  private final List<String> _dirs = new ArrayList<String>();

  JarIndex(File file) throws IOException
  {
    _file = file;
    try (ZipFile zip = new ZipFile(file))
    {
      for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); )
      {
        String name = e.nextElement().getName();
        _entries.add(name);
        int slash = name.lastIndexOf('/');
        while (slash > 0)
        {
          String dir = name.substring(0, slash);
          if (!_dirs.contains(dir))
          {
            _dirs.add(dir);
          }
          slash = dir.lastIndexOf('/');
        }
      }
    }
  }

  static synchronized JarIndex get(File file) throws IOException
  {
    JarIndex index = _cache.get(file);
    if (index == null)
    {
      index = new JarIndex(file);
      _cache.put(file, index);
    }
    return index;
  }

  public static synchronized void flushCache()
  {
    _cache.clear();
  }

  public boolean exists(String entryName)
  {
    return _entries.contains(entryName);
  }

  public int dirEntryIndex(String directory)
  {
    String d = directory;
    while (d.endsWith("/"))
    {
      d = d.substring(0, d.length() - 1);
    }
    return _dirs.indexOf(d);
  }

  public byte[] getBytes(String entryName) throws IOException
  {
    try (ZipFile zip = new ZipFile(_file))
    {
      ZipEntry entry = zip.getEntry(entryName);
      if (entry == null)
      {
        return null;
      }
      try (InputStream in = zip.getInputStream(entry))
      {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
        {
          out.write(buf, 0, n);
        }
        return out.toByteArray();
      }
    }
  }
}
