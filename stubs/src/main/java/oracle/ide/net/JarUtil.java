// Stand-in for the IDE's archive URL helpers.
package oracle.ide.net;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class JarUtil
{
  public static boolean isJarURL(URL url)
  {
    return url != null && "jar".equalsIgnoreCase(url.getProtocol());
  }

  public static boolean isArchive(String path)
  {
    if (path == null)
    {
      return false;
    }
    String p = path.toLowerCase(Locale.ENGLISH);
    return p.endsWith(".jar") || p.endsWith(".zip") || p.endsWith(".war") || p.endsWith(".ear");
  }

  /** The archive URL of a jar: URL (the part before "!/"). */
  public static URL getJarFileURL(URL url)
  {
    if (!isJarURL(url))
    {
      return url;
    }
    String s = url.toExternalForm().substring(4);
    int bang = s.indexOf("!/");
    return URLFactory.newURL(bang >= 0 ? s.substring(0, bang) : s);
  }

  /** The entry path of a jar: URL (the part after "!/"). */
  public static String getJarEntry(URL url)
  {
    if (!isJarURL(url))
    {
      return null;
    }
    String s = url.toExternalForm();
    int bang = s.indexOf("!/");
    return bang >= 0 ? s.substring(bang + 2) : "";
  }

  public static JarIndex getJarIndex(URL url) throws IOException
  {
    File f = URLFileSystem.toFile(getJarFileURL(url));
    if (f == null || !f.isFile())
    {
      throw new FileNotFoundException(String.valueOf(url));
    }
    return JarIndex.get(f);
  }

  public static Manifest getManifest(URL url) throws IOException
  {
    File f = URLFileSystem.toFile(getJarFileURL(url));
    if (f == null || !f.isFile())
    {
      throw new FileNotFoundException(String.valueOf(url));
    }
    try (JarFile jar = new JarFile(f))
    {
      return jar.getManifest();
    }
  }
}
