package oracle.jdevimpl.webapp.taglib;

import java.net.URL;

import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;

/**
 * Resolves the paths a tag library descriptor names (icons, tag files)
 * against the descriptor's location.
 */
public class TaglibUtils
{
  protected TaglibUtils()
  {
  }

  /**
   * Resolves a resource path found in a descriptor. A relative path is
   * relative to the descriptor; a path starting with '/' is relative to the
   * root of the archive holding the descriptor, or to the web application
   * root (the folder holding WEB-INF) for a descriptor in a web application.
   *
   * @return the resource URL, or null when either argument is missing
   */
  public static URL resolveTaglibResource(URL taglibURL, String resourcePath)
  {
    // A blank path resolves to nothing; surrounding whitespace is ignored.
    if (taglibURL == null || resourcePath == null || resourcePath.trim().length() == 0)
      return null;
    String path = resourcePath.trim();
    if (path.startsWith("/"))
    {
      URL root = getRoot(taglibURL);
      // Without a known root, a path starting with '/' is resolved against the descriptor as it
      // stands.
      if (root != null)
        return URLFactory.newURL(root, path.substring(1));
    }
    return URLFactory.newURL(taglibURL, path);
  }

  /**
   * @return the URL of the tag file a descriptor declares at the given path
   */
  public static URL getTagFileURL(URL taglibURL, String tagFilePath)
  {
    return resolveTaglibResource(taglibURL, tagFilePath);
  }

  /**
   * @return the root of the archive holding the descriptor ("jar:...!/"),
   *         or the folder holding its WEB-INF folder, or null
   */
  public static URL getRoot(URL taglibURL)
  {
    if (JarUtil.isJarURL(taglibURL))
      return URLFactory.newJarURL(JarUtil.getJarFileURL(taglibURL), "");
    String spec = taglibURL.toExternalForm();
    // Takes the last WEB-INF, so file:/app/WEB-INF/tlds/a.tld gives file:/app/; the kept slash
    // makes the root a folder URL that relative paths resolve inside.
    int webInf = spec.lastIndexOf("/WEB-INF/");
    if (webInf >= 0)
      return URLFactory.newURL(spec.substring(0, webInf + 1));
    return null;
  }
}
