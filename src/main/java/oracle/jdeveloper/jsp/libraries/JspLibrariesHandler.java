package oracle.jdeveloper.jsp.libraries;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.ide.net.URLFileSystem;

/**
 * Keeps the web archives registered as shared libraries for tag libraries,
 * keyed by the external form of the URL of the tag library archive, and
 * answers questions about the archives.
 */
public final class JspLibrariesHandler
{
  private JspLibrariesHandler()
  {
  }

  /**
   * Registers the shared library archive of a tag library archive.
   */
  public static void registerSharedWLLibrary(String jarString, WarInfo warInfo)
  {
    // A second registration for the same jar replaces the archive but keeps the jar's original
    // position in the order.
    synchronized (_sharedLibraries)
    {
      _sharedLibraries.put(jarString, warInfo);
    }
  }

  public static void unregisterSharedWLLibrary(String jarString)
  {
    synchronized (_sharedLibraries)
    {
      _sharedLibraries.remove(jarString);
    }
  }

  /**
   * @return a copy of the registered shared libraries
   */
  public static Map<String, WarInfo> getSharedWLLibraries()
  {
    synchronized (_sharedLibraries)
    {
      // The snapshot is taken under the lock, so later registrations do not show in it.
      return Collections.unmodifiableMap(new LinkedHashMap<String, WarInfo>(_sharedLibraries));
    }
  }

  /**
   * @param tldLocation the location of a tag library descriptor
   * @return the file name of the archive holding the descriptor, or the
   *         file name of the descriptor itself when it is not in an archive
   */
  public static String getTldFileJarName(URL tldLocation)
  {
    if (tldLocation == null)
      return null;
    URL archive = JspLibraryUtils.getTaglibJarFileURL(tldLocation);
    URL named = archive != null ? archive : tldLocation;
    return URLFileSystem.getFileName(named);
  }

  /**
   * @return whether the web archive holds an archive of the given file name
   *         (in WEB-INF/lib or anywhere else)
   */
  public static boolean checkJar(URL warURL, String jarName)
  {
    if (warURL == null || jarName == null)
      return false;
    // Try-with-resources closes both streams, also on the early return from inside the loop.
    try (InputStream in = URLFileSystem.openInputStream(warURL);
         ZipInputStream zip = new ZipInputStream(in))
    {
      ZipEntry entry;
      while ((entry = zip.getNextEntry()) != null)
      {
        String name = entry.getName();
        // Only the last path segment is compared: "WEB-INF/lib/a.jar" gives "a.jar"; with no '/',
        // lastIndexOf is -1 and substring(0) keeps the whole name.
        int slash = name.lastIndexOf('/');
        // Directory entries never match, even when their last segment equals the jar name.
        if (!entry.isDirectory() && name.substring(slash + 1).equals(jarName))
          return true;
      }
    }
    catch (IOException e)
    {
      // An unreadable or malformed archive counts as not holding the jar.
      return false;
    }
    return false;
  }

  private static final Map<String, WarInfo> _sharedLibraries = new LinkedHashMap<String, WarInfo>();
}
