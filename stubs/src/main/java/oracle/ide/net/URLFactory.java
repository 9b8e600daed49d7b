// Stand-in for the IDE's URL factory, on java.net.URL and java.io.File.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class URLFactory
{
  /** A URL from its text; text without a protocol is taken as a file path. */
  public static URL newURL(String spec)
  {
    if (spec == null)
    {
      return null;
    }
    try
    {
      return new URL(spec);
    }
    catch (MalformedURLException e)
    {
      URL u = withRegisteredHandler(spec);
      if (u != null)
      {
        return u;
      }
      if (spec.indexOf(':') < 0 || new File(spec).isAbsolute())
      {
        return newFileURL(spec);
      }
      return null;
    }
  }

  /** The URL of the spec resolved against the base (a directory URL ends with a slash). */
  public static URL newURL(URL base, String spec)
  {
    if (base == null)
    {
      return newURL(spec);
    }
    if (spec == null)
    {
      return base;
    }
    try
    {
      if ("jar".equalsIgnoreCase(base.getProtocol()))
      {
        String b = base.toExternalForm();
        int bang = b.indexOf("!/");
        if (spec.startsWith("/") && bang >= 0)
        {
          return new URL(b.substring(0, bang + 1) + spec);
        }
        if (!b.endsWith("/") && b.endsWith("!"))
        {
          b = b + "/";
        }
        return new URL(b.substring(0, b.lastIndexOf('/') + 1) + spec);
      }
      // A spec with a leading slash is a path inside the base (a web root's "/index.jsp"), as the
      // callers hand it, not a path from the file system's root.
      if (spec.startsWith("/") && "file".equalsIgnoreCase(base.getProtocol()))
      {
        return new URL(ensureSlash(base), spec.substring(1));
      }
      return new URL(base, spec);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public static URL newDirURL(URL base, String spec)
  {
    return ensureSlash(newURL(base, spec));
  }

  public static URL newDirURL(URL url)
  {
    return ensureSlash(url);
  }

  public static URL newDirURL(String path)
  {
    if (path == null)
    {
      return null;
    }
    URL u = newURL(path);
    return ensureSlash(u);
  }

  public static URL newDirURL(File dir)
  {
    return dir != null ? ensureSlash(newFileURL(dir)) : null;
  }

  public static URL newFileURL(File file)
  {
    if (file == null)
    {
      return null;
    }
    try
    {
      return file.getAbsoluteFile().toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public static URL newFileURL(String path)
  {
    return path != null ? newFileURL(new File(path)) : null;
  }

  /** The URL of an entry inside the archive (jar:ARCHIVE!/ENTRY). */
  public static URL newJarURL(URL archive, String entry)
  {
    if (archive == null)
    {
      return null;
    }
    String e = entry == null ? "" : (entry.startsWith("/") ? entry.substring(1) : entry);
    try
    {
      return new URL("jar:" + archive.toExternalForm() + "!/" + e);
    }
    catch (MalformedURLException ex)
    {
      return null;
    }
  }

  /** The first URL in the directory the generator names that does not exist yet. */
  public static URL newUniqueURL(URL dir, DefaultNameGenerator generator)
  {
    for (int i = 0; i < 10000; i++)
    {
      // The name is a path inside the directory, even when it starts with a slash.
      String name = generator.nextName();
      while (name.startsWith("/"))
      {
        name = name.substring(1);
      }
      URL u = newURL(ensureSlash(dir), name);
      if (u == null || !URLFileSystem.exists(u))
      {
        return u;
      }
    }
    return null;
  }

  private static URL ensureSlash(URL u)
  {
    if (u == null || u.toExternalForm().endsWith("/"))
    {
      return u;
    }
    try
    {
      return new URL(u.toExternalForm() + "/");
    }
    catch (MalformedURLException e)
    {
      return u;
    }
  }

  private static URL withRegisteredHandler(String spec)
  {
    int colon = spec.indexOf(':');
    if (colon <= 0)
    {
      return null;
    }
    String protocol = spec.substring(0, colon);
    for (URLStreamHandlerFactory f : URLFileSystem.getURLStreamHandlerFactories())
    {
      URLStreamHandler h = f.createURLStreamHandler(protocol);
      if (h != null)
      {
        try
        {
          return new URL(null, spec, h);
        }
        catch (MalformedURLException e)
        {
          return null;
        }
      }
    }
    return null;
  }
}
