package oracle.jdeveloper.jsp.libraries;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;

/**
 * Helpers for tag libraries: the libraries of a project, descriptor and
 * archive locations, and an order for libraries.
 */
public final class JspLibraryUtils
{
  private JspLibraryUtils()
  {
  }

  /** The descriptor an archive holds when it is named by the archive alone. */
  public static final String ARCHIVE_TLD_ENTRY = "META-INF/taglib.tld";

  /**
   * @return the tag libraries of the project (local descriptors, archives
   *         and tag file directories)
   */
  public static List<JspLibrary> getTagLibraries(Project project)
  {
    if (project == null)
      return new ArrayList<JspLibrary>();
    return new ArrayList<JspLibrary>(LocalJspLibraryManager.getManager(project).getAllLibraries());
  }

  /**
   * @return the library of the project with the given URI, or null
   */
  public static JspLibrary getTagLibrary(String uri, Project project)
  {
    if (project == null || uri == null)
      return null;
    return LocalJspLibraryManager.getManager(project).getLibraryFromURI(uri);
  }

  /**
   * @return the libraries of the project whose descriptor is packaged in an
   *         archive
   */
  public static List<JspLibrary> getPackagedLibraries(Project project)
  {
    if (project == null)
      return new ArrayList<JspLibrary>();
    return new ArrayList<JspLibrary>(LocalJspLibraryManager.getManager(project).getDistributedLibraries());
  }

  /**
   * Turns a descriptor location given as text (URL, file path, or archive
   * path standing for its META-INF/taglib.tld) into a URL.
   *
   * @return the URL, or null when the text names nothing
   */
  public static URL getTaglibURL(String tldURL)
  {
    if (tldURL == null || tldURL.trim().length() == 0)
      return null;
    tldURL = tldURL.trim();
    URL url;
    if (tldURL.indexOf(':') > 1 && !new File(tldURL).isAbsolute())
      url = URLFactory.newURL(tldURL);
    else
      url = URLFactory.newFileURL(tldURL);
    if (url == null)
      return null;
    // A bare archive path stands for its META-INF/taglib.tld. A jar: URL already names an entry,
    // so it is kept as it is.
    if (!JarUtil.isJarURL(url) && JarUtil.isArchive(url.getPath()))
      url = URLFactory.newJarURL(url, ARCHIVE_TLD_ENTRY);
    return url;
  }

  /**
   * @return the URL of the root of the archive holding the descriptor
   *         ("jar:...!/"), or null when the descriptor is not in an archive
   */
  public static URL getTaglibJarURL(URL tldLocation)
  {
    URL archive = getTaglibJarFileURL(tldLocation);
    // The empty entry name gives the archive root, "jar:...!/".
    return archive == null ? null : URLFactory.newJarURL(archive, "");
  }

  /**
   * @return the URL of the archive file holding the descriptor, or null
   *         when the descriptor is not in an archive
   */
  public static URL getTaglibJarFileURL(URL tldLocation)
  {
    if (tldLocation == null)
      return null;
    // For a jar: URL, the archive is the part before the entry. A bare archive URL is itself the
    // archive.
    if (JarUtil.isJarURL(tldLocation))
      return JarUtil.getJarFileURL(tldLocation);
    if (JarUtil.isArchive(tldLocation.getPath()))
      return tldLocation;
    return null;
  }

  /**
   * Compares dotted version numbers part by part, numerically where both
   * parts are numbers. Null counts as the lowest version.
   */
  public static int compareVersions(String v1, String v2)
  {
    if (v1 == null || v1.length() == 0)
      return (v2 == null || v2.length() == 0) ? 0 : -1;
    if (v2 == null || v2.length() == 0)
      return 1;
    // Parts are split at dots, hyphens, underscores and spaces. "1.10" vs "1.9" compares 10 with 9
    // and gives a positive result, where plain text order would not.
    String[] p1 = v1.split("[.\\-_ ]");
    String[] p2 = v2.split("[.\\-_ ]");
    for (int i = 0; i < Math.max(p1.length, p2.length); i++)
    {
      // A missing part counts as "0", so "1.2" equals "1.2.0".
      String a = i < p1.length ? p1[i] : "0";
      String b = i < p2.length ? p2[i] : "0";
      int c;
      try
      {
        c = Long.compare(Long.parseLong(a), Long.parseLong(b));
      }
      catch (NumberFormatException e)
      {
        // If either part is not a number, the pair is compared as case-sensitive text: "beta"
        // sorts before "rc".
        c = a.compareTo(b);
      }
      if (c != 0)
        return c;
    }
    return 0;
  }

  /**
   * @return the libraries of the collection that are inside the archive
   */
  public static Collection<JspLibrary> findLibrariesInArchive(URL archiveURL, Collection<JspLibrary> libraries)
  {
    List<JspLibrary> found = new ArrayList<JspLibrary>();
    if (archiveURL == null)
      return found;
    for (JspLibrary lib : libraries)
    {
      URL libArchive = getTaglibJarFileURL(lib.getTaglibURL());
      // Libraries whose descriptor is not in an archive give null here and are never matched.
      if (libArchive != null && URLFileSystem.equals(libArchive, archiveURL))
        found.add(lib);
    }
    return found;
  }

  /**
   * Orders libraries by name, then version, then URI, then descriptor
   * location (unless locations are ignored).
   */
  public static class JspLibraryComparator implements Comparator<JspLibrary>
  {
    public JspLibraryComparator()
    {
      this(false);
    }

    public JspLibraryComparator(boolean ignoreLocation)
    {
      _ignoreLocation = ignoreLocation;
    }

    public int compare(JspLibrary a, JspLibrary b)
    {
      // String.valueOf turns a null name into "null", so null names sort as that text. Names are
      // compared ignoring case.
      int c = String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
      if (c == 0)
        c = compareVersions(a.getVersion(), b.getVersion());
      if (c == 0)
        c = a.getURI().compareTo(b.getURI());
      // With locations ignored, the same library found in two places compares equal.
      if (c == 0 && !_ignoreLocation)
        c = String.valueOf(a.getTaglibURL()).compareTo(String.valueOf(b.getTaglibURL()));
      return c;
    }

    private final boolean _ignoreLocation;
  }
}
