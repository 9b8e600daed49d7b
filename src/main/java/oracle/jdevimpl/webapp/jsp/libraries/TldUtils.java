package oracle.jdevimpl.webapp.jsp.libraries;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.PropertyChange;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.libraries.JspLibraryURLClassesProvider;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JLibraryManager;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.webapp.taglib.model.Taglib;
import oracle.jdevimpl.webapp.jsp.libraries.model.DerivedJspLibrary;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;
import oracle.jdevimpl.webapp.taglib.TaglibUtils;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.util.WebAppNodeUtils;
import oracle.jdevimpl.webapp.util.WebAppUtils;

/**
 * Helpers for tag libraries and their resources: where a library's
 * descriptor or archive is and where it goes in a project, whether a
 * library suits a web application version, how to build libraries from
 * descriptors and tag file folders, and the class path of a library.
 *
 * Web application versions are the codes of WebAppNodeUtils: 514 (2.2,
 * JSP 1.1), 515 (2.3, JSP 1.2), 516 (2.4, JSP 2.0), 517 (2.5, JSP 2.1);
 * -1 means unknown and accepts every library.
 */
public final class TldUtils
{
  private TldUtils()
  {
  }

  /** The namespace prefix of tag file folders in JSP documents. */
  public static final String TAG_DIR_URN = "urn:jsptagdir:";

  /*================ locations ================*/

  /**
   * @param resourceLocation the absolute path or URL of a descriptor or of
   *        an archive (standing for its META-INF/taglib.tld)
   * @return the descriptor URL, or null when it does not exist
   */
  public static URL getTldUrlFromResource(String resourceLocation)
  {
    // Existence is checked on the file that holds the descriptor, so for an archive only the
    // archive has to exist, not the entry inside it. The descriptor URL is returned, not the
    // holding file.
    URL url = JspLibraryUtils.getTaglibURL(resourceLocation);
    if (url == null)
      return null;
    URL resource = getTldResourceURL(url);
    return (resource != null && URLFileSystem.exists(resource)) ? url : null;
  }

  /**
   * @return the descriptor URL for a path or URL given as text
   */
  public static URL getTagLibURL(String tagLibURLPath)
  {
    return JspLibraryUtils.getTaglibURL(tagLibURLPath);
  }

  /**
   * @return the file that holds the descriptor: the archive for a
   *         descriptor packaged in one, else the descriptor (or tag file
   *         folder) itself
   */
  public static URL getTldResourceURL(URL tldURL)
  {
    if (tldURL == null)
      return null;
    URL archive = JspLibraryUtils.getTaglibJarFileURL(tldURL);
    return archive != null ? archive : tldURL;
  }

  public static URL getTldResourceURL(JspLibrary library)
  {
    return library == null ? null : getTldResourceURL(library.getTaglibURL());
  }

  /**
   * @return the file that holds the library (see getTldResourceURL)
   */
  public static URL getJspLibraryURL(URL tldURL)
  {
    return getTldResourceURL(tldURL);
  }

  /**
   * @return the file name of the file that holds the descriptor
   */
  public static String getTldResourceName(URL tldURL)
  {
    URL resource = getTldResourceURL(tldURL);
    return resource == null ? null : URLFileSystem.getFileName(resource);
  }

  /**
   * @return the path of the file holding the descriptor as web.xml names
   *         it: from "/WEB-INF/" on when the file is in a web application,
   *         else its full path
   */
  public static String getTldResourcePath(URL tldURL)
  {
    URL resource = getTldResourceURL(tldURL);
    if (resource == null)
      return null;
    String path = resource.getPath();
    // The last "/WEB-INF/" wins, so "/a/WEB-INF/b/WEB-INF/lib/x.jar" gives "/WEB-INF/lib/x.jar".
    int webInf = path.lastIndexOf("/WEB-INF/");
    return webInf >= 0 ? path.substring(webInf) : path;
  }

  /**
   * @return whether the file holding the library is inside the project's
   *         web content (or project folder)
   */
  public static boolean isTldResourceURLInProject(JspLibrary library, Project project)
  {
    URL resource = getTldResourceURL(library);
    if (resource == null || project == null)
      return false;
    // The web content folder is tried first, then the folder holding the project file.
    for (URL root : projectRoots(project))
    {
      if (URLFileSystem.isBaseURLFor(root, resource))
        return true;
    }
    return false;
  }

  /**
   * Where the file holding the library goes when the library is added to
   * the project: an archive to WEB-INF/lib, a descriptor to WEB-INF.
   *
   * @return the location in the project, or null when the file is in the
   *         project already (nothing to copy) or the project has no web
   *         content folder
   */
  public static URL getTldResourcePrjURL(JspLibrary library, Project project)
  {
    // A file already under a project root needs no place of its own, so the result is null.
    if (library == null || project == null || isTldResourceURLInProject(library, project))
      return null;
    URL resource = getTldResourceURL(library);
    // Folders such as tag file folders are never copied, so they get no project location.
    if (resource == null || URLFileSystem.isDirectory(resource))
      return null;
    URL htmlRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
    if (htmlRoot == null)
      return null;
    String name = URLFileSystem.getFileName(resource);
    // An archive is known either by a jar URL to the descriptor or by the archive's own path.
    boolean archive = JarUtil.isJarURL(library.getTaglibURL()) || JarUtil.isArchive(resource.getPath());
    // For example, a web content folder of "file:/p/public_html/" and "x.jar" give
    // "file:/p/public_html/WEB-INF/lib/x.jar"; "a.tld" gives "file:/p/public_html/WEB-INF/a.tld".
    return URLFactory.newURL(URLFactory.newDirURL(htmlRoot, archive ? "WEB-INF/lib" : "WEB-INF"), name);
  }

  /*================ deriving and copying ================*/

  /**
   * A project instance of a shared library, located where the library's
   * file goes in the project (see getTldResourcePrjURL).
   */
  public static DerivedJspLibrary createDerivedLibrary(JspLibrary library, Project project)
  {
    DerivedJspLibrary derived = new DerivedJspLibrary(library);
    URL prjResource = getTldResourcePrjURL(library, project);
    // When there is nothing to copy, the derived library keeps the location its constructor gave
    // it.
    if (prjResource != null)
    {
      URL tldURL = library.getTaglibURL();
      // The same entry is kept inside the copied archive. A plain archive path gets the standard
      // descriptor entry, and a lone descriptor points at the copy itself.
      if (JarUtil.isJarURL(tldURL))
        derived.setTaglibURL(URLFactory.newJarURL(prjResource, JarUtil.getJarEntry(tldURL)));
      else if (JarUtil.isArchive(tldURL.getPath()))
        derived.setTaglibURL(URLFactory.newJarURL(prjResource, JspLibraryUtils.ARCHIVE_TLD_ENTRY));
      else
        derived.setTaglibURL(prjResource);
    }
    return derived;
  }

  /**
   * Copies the file holding the base library to where the derived library
   * points, unless it is there already.
   *
   * @return the copied file, or null when nothing was copied
   */
  public static URL copyTldResource(DerivedJspLibrary library, Project project)
  {
    JspLibrary base = library.getBaseLibrary();
    if (base == null)
      return null;
    URL source = getTldResourceURL(base);
    URL target = getTldResourceURL(library);
    // Nothing is copied onto itself, from a missing file, or from a folder.
    if (source == null || target == null || URLFileSystem.equals(source, target) ||
        !URLFileSystem.exists(source) || URLFileSystem.isDirectory(source))
      return null;
    // A target at least as new as the source is returned unchanged, without copying.
    if (URLFileSystem.exists(target) && URLFileSystem.lastModified(target) >= URLFileSystem.lastModified(source))
      return target;
    try
    {
      // The parent is created first so that a fresh WEB-INF/lib can receive the copy.
      URL parent = URLFileSystem.getParent(target);
      if (parent != null)
        URLFileSystem.mkdirs(parent);
      URLFileSystem.copy(source, target);
      return target;
    }
    catch (IOException e)
    {
      // A failed copy gives the same null as "nothing copied".
      return null;
    }
  }

  /**
   * Adds the Java libraries of the tag libraries to the project's
   * libraries.
   */
  public static void updatePrjLibs(DerivedJspLibrary[] libraries, Project project)
  {
    if (libraries == null || project == null)
      return;
    JProjectLibraries prjLibs = JProjectLibraries.getInstance(project);
    Context context = new Context(null, project);
    for (JspLibrary lib : libraries)
    {
      if (lib == null)
        continue;
      for (Object id : lib.getLibraryIds(context))
      {
        // Ids already in the project are skipped, so repeated calls add nothing twice.
        if (!prjLibs.hasLibrary(id))
          prjLibs.addLibrary(id);
      }
    }
  }

  public static void updatePrjLibs(DerivedJspLibrary library, Project project)
  {
    updatePrjLibs(new DerivedJspLibrary[] { library }, project);
  }

  /**
   * Deletes files, forgetting their nodes first.
   *
   * @param quiet whether failures are ignored
   * @throws IOException for the first file that cannot be deleted, unless
   *         quiet
   */
  public static void safelyDeleteResources(Set<URL> resources, Project project, boolean quiet)
    throws IOException
  {
    // The node, the project entry and the cached taglib model are dropped before the file is
    // deleted, so nothing cached still points at a deleted file.
    for (URL url : resources)
    {
      try
      {
        Node node = NodeFactory.find(url);
        if (node != null && project != null)
          project.remove(node);
        NodeFactory.uncache(url);
        JDevTaglibUtils.clearTaglibModel(url);
        if (URLFileSystem.exists(url))
          URLFileSystem.deleteEx(url);
      }
      catch (IOException e)
      {
        // When quiet, a failing file is skipped and the loop goes on. Otherwise the first failure
        // stops the loop, and files deleted before it stay deleted.
        if (!quiet)
          throw e;
      }
    }
  }

  /*================ building libraries ================*/

  /**
   * A library for a descriptor: URI, name, prefix and versions come from
   * the descriptor. A descriptor without a URI gets its location as URI.
   */
  public static JspLibrary createNewLibrary(Taglib taglib, URL location)
  {
    String uri = taglib.getUri();
    // Empty counts as missing. The location's external form then serves as a URI, so every library
    // has one.
    if (uri == null || uri.length() == 0)
      uri = location.toExternalForm();
    String shortName = taglib.getShortName();
    String name = taglib.getDisplayName();
    // The name comes from the display name, else the short name, else the location's file name.
    if (name == null || name.length() == 0)
      name = (shortName != null && shortName.length() > 0) ? shortName : URLFileSystem.getName(location);
    JspLibrary lib = new JspLibrary(location, uri, name, null);
    // Without a short name the prefix is left as the constructor set it.
    if (shortName != null && shortName.length() > 0)
      lib.setPrefix(shortName);
    lib.setVersion(taglib.getTlibVersion());
    lib.setJspVersion(taglib.getJspVersion());
    return lib;
  }

  /**
   * A library for a folder of tag files; its URI is the folder's
   * "urn:jsptagdir:" namespace.
   */
  public static JspLibrary createTagFileLibrary(URL tagFileDir, Project project)
  {
    String uri = getTagDirNamespace(tagFileDir, project);
    String name = URLFileSystem.getFileName(tagFileDir);
    if (name == null || name.length() == 0)
      name = uri;
    JspLibrary lib = new JspLibrary(tagFileDir, uri, name, null);
    lib.setPrefix(name);
    // Tag files first came with JSP 2.0, so that is the library's lowest JSP version.
    lib.setJspVersion("2.0");
    return lib;
  }

  /**
   * @return the namespace of the tag files in the folder of the tag file
   */
  public static String getTagFileNamespace(URL tagFileURL, Project project)
  {
    return getTagDirNamespace(URLFileSystem.getParent(tagFileURL), project);
  }

  private static String getTagDirNamespace(URL tagDir, Project project)
  {
    String path = tagDir.getPath();
    // A trailing slash is dropped, but a lone "/" is kept.
    if (path.endsWith("/") && path.length() > 1)
      path = path.substring(0, path.length() - 1);
    // For example, "file:/p/public_html/WEB-INF/tags/" gives "urn:jsptagdir:/WEB-INF/tags". A
    // folder outside WEB-INF but under web content gets its path relative to the web content
    // folder. Any other folder gets its full path.
    int webInf = path.lastIndexOf("/WEB-INF/");
    String relative = null;
    if (webInf >= 0)
      relative = path.substring(webInf);
    else if (project != null)
    {
      URL root = J2eeSettings.getInstance(project).getHtmlRootDirectory();
      if (root != null && URLFileSystem.isBaseURLFor(root, tagDir))
        relative = "/" + URLFileSystem.toRelativeSpec(tagDir, root);
    }
    if (relative == null)
      relative = path;
    // The relative spec of a folder may end in "/", which is stripped here too.
    if (relative.endsWith("/") && relative.length() > 1)
      relative = relative.substring(0, relative.length() - 1);
    return TAG_DIR_URN + relative;
  }

  /**
   * The model of a tag file that a descriptor declares.
   *
   * @throws IllegalArgumentException when the tag file cannot be found or
   *         opened
   */
  public static XmlModel getTagFileXmlModel(URL tldURL, String tagFilePath, Context projectContext)
    throws GrammarException
  {
    URL tagFileURL = TaglibUtils.getTagFileURL(tldURL, tagFilePath);
    if (tagFileURL == null || !URLFileSystem.exists(tagFileURL))
      throw new IllegalArgumentException("No tag file at " + tagFilePath + " for " + tldURL);
    Node node;
    try
    {
      node = NodeFactory.findOrCreate(tagFileURL);
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Cannot open the tag file " + tagFileURL, e);
    }
    // Without a project context, the tag file's node is the only thing in the context.
    Context context = projectContext != null
      ? new Context(null, projectContext.getWorkspace(), projectContext.getProject(), node)
      : new Context(null, null, null, node);
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    if (xmlContext == null || xmlContext.getModel() == null)
      throw new GrammarException("The tag file " + tagFileURL + " has no XML model");
    return xmlContext.getModel();
  }

  /*================ properties ================*/

  /**
   * Copies the properties of one library to another, all but the
   * descriptor location.
   *
   * @return the changes made
   */
  public static List<PropertyChange> syncPropeties(JspLibrary target, JspLibrary source)
  {
    return syncPropeties(target, source, false);
  }

  /**
   * Copies the properties of one library to another.
   *
   * @param includeLocation whether the descriptor location is copied too
   * @return the changes made
   */
  public static List<PropertyChange> syncPropeties(JspLibrary target, JspLibrary source,
                                                  boolean includeLocation)
  {
    List<PropertyChange> changes = new ArrayList<PropertyChange>();
    for (String name : JspLibrary.PROPERTY_NAMES)
    {
      // The location is left alone unless asked for.
      if (!includeLocation && JspLibrary.PROP_TAGLIB_URL.equals(name))
        continue;
      Object oldValue = target.getProperty(name);
      Object newValue = source.getProperty(name);
      // This equality test is null-safe: two nulls count as the same.
      boolean same = (oldValue == null) ? newValue == null : oldValue.equals(newValue);
      // A differing non-null value is copied. A null source value clears the target, except for
      // the URI and the location, which then keep their old values.
      if (!same && newValue != null)
      {
        target.setProperty(name, newValue);
        changes.add(new PropertyChange(name, oldValue, newValue));
      }
      else if (!same && !JspLibrary.PROP_URI.equals(name) && !JspLibrary.PROP_TAGLIB_URL.equals(name))
      {
        target.setProperty(name, null);
        changes.add(new PropertyChange(name, oldValue, null));
      }
    }
    return changes;
  }

  /**
   * @return the technology keys of the library's technology scope
   */
  public static List<String> getTechScopes(JspLibrary library)
  {
    List<String> scopes = new ArrayList<String>();
    String scope = library == null ? null : library.getTechnologyScope();
    if (scope != null)
    {
      // For example, "jsf; html;;jsf" gives [jsf, html]: entries are trimmed, empty ones and
      // repeats are dropped, and order is kept.
      for (String s : scope.split(";"))
      {
        s = s.trim();
        if (s.length() > 0 && !scopes.contains(s))
          scopes.add(s);
      }
    }
    return scopes;
  }

  /*================ versions ================*/

  /**
   * @return the web application version code of the project (from its
   *         web.xml), or -1 when there is no project
   */
  public static int getWebAppVersion(Project project)
  {
    if (project == null)
      return -1;
    return WebAppNodeUtils.getWebAppVersion(WebAppNode.findInElement(project));
  }

  /**
   * @return the JSP version of a web application version code, or null for
   *         an unknown code
   */
  public static String getJspVersion(int webAppVersion)
  {
    // These are WebAppNodeUtils version codes. Anything else, -1 included, has no JSP version.
    switch (webAppVersion)
    {
      case 514: return "1.1";
      case 515: return "1.2";
      case 516: return "2.0";
      case 517: return "2.1";
      default: return null;
    }
  }

  /**
   * @return whether the library works with the JSP version of the web
   *         application version (between its JSP version and its highest
   *         JSP version)
   */
  public static boolean isCompatible(JspLibrary library, int webAppVersion)
  {
    return isCompatible(library, webAppVersion, false);
  }

  /**
   * @param checkDescriptor whether the JSP version the library's
   *        descriptor declares is checked too
   */
  public static boolean isCompatible(JspLibrary library, int webAppVersion, boolean checkDescriptor)
  {
    if (library == null)
      return false;
    String jsp = getJspVersion(webAppVersion);
    // An unknown web application version accepts every library.
    if (jsp == null)
      return true;
    String min = library.getJspVersion();
    // For example, code 515 gives JSP "1.2", which is below a library minimum of "2.0", so the
    // library does not suit.
    if (min != null && JspLibraryUtils.compareVersions(jsp, min) < 0)
      return false;
    String max = library.getMaxJspVersion();
    // An empty highest version means there is no upper bound.
    if (max != null && max.length() > 0 && JspLibraryUtils.compareVersions(jsp, max) > 0)
      return false;
    if (checkDescriptor)
    {
      // The descriptor's declared JSP version may be stricter than the library's own setting.
      Taglib taglib = JDevTaglibUtils.getTaglibModel(library);
      if (taglib != null && !isCompatible(taglib, webAppVersion))
        return false;
    }
    return true;
  }

  /**
   * @return whether the JSP version the descriptor needs is available in
   *         the project's web application
   */
  public static boolean isCompatible(Taglib taglib, Project project)
  {
    return isCompatible(taglib, project == null ? -1 : TldUtils.getWebAppVersion(project));
  }

  public static boolean isCompatible(Taglib taglib, int webAppVersion)
  {
    String jsp = getJspVersion(webAppVersion);
    // A missing descriptor or an unknown version passes.
    if (taglib == null || jsp == null)
      return true;
    String needed = taglib.getJspVersion();
    return needed == null || JspLibraryUtils.compareVersions(jsp, needed) >= 0;
  }

  /**
   * @return the newest shared library with the URI that suits the web
   *         application version, or null
   */
  public static JspLibrary findLibraryFromURI(String uri, int webAppVersion)
  {
    if (uri == null)
      return null;
    for (JspLibrary lib : JspLibraryManager.getInstance().getLibrariesFromURI(uri))
    {
      // The first suitable library in the manager's order is returned.
      if (isCompatible(lib, webAppVersion))
        return lib;
    }
    return null;
  }

  /**
   * @return the newest shared library with the name that suits the web
   *         application version, or null
   */
  public static JspLibrary findLibrary(String name, int webAppVersion)
  {
    JspLibrary newest = null;
    for (JspLibrary lib : JspLibraryManager.getInstance().getAllLibraries())
    {
      // Among suitable libraries with the name, the highest version wins. When versions are equal,
      // the earlier library is kept.
      if (lib.getName().equals(name) && isCompatible(lib, webAppVersion) &&
          (newest == null || JspLibraryUtils.compareVersions(lib.getVersion(), newest.getVersion()) > 0))
        newest = lib;
    }
    return newest;
  }

  /*================ dependencies ================*/

  /**
   * Records that a library needs the library with the given URI in the same
   * project.
   */
  public static void registerDependency(JspLibrary library, String dependencyURI)
  {
    // The map is keyed by instance, so equal but distinct libraries do not share dependencies. A
    // derived library falls back to its base in getDependencies.
    synchronized (_dependencies)
    {
      Set<String> uris = _dependencies.get(library);
      if (uris == null)
      {
        uris = new LinkedHashSet<String>();
        _dependencies.put(library, uris);
      }
      // Registration order is kept, and registering the same URI again adds nothing.
      uris.add(dependencyURI);
    }
  }

  /**
   * @return the URIs of the libraries the library needs
   */
  public static Collection<String> getDependencies(JspLibrary library)
  {
    synchronized (_dependencies)
    {
      Set<String> uris = _dependencies.get(library);
      if (uris == null && library instanceof DerivedJspLibrary)
        uris = _dependencies.get(((DerivedJspLibrary) library).getBaseLibrary());
      // A copy is returned so callers can iterate it without holding the lock.
      return uris == null ? Collections.<String>emptyList() : new ArrayList<String>(uris);
    }
  }

  /**
   * @return the shared libraries the library needs, directly or through
   *         other libraries, that are not among the given ones, newest
   *         version suiting the web application
   */
  public static JspLibrary[] getAllMissingDependencies(JspLibrary library, Collection<JspLibrary> present,
                                                       int webAppVersion)
  {
    Set<String> presentURIs = new HashSet<String>();
    if (present != null)
    {
      for (JspLibrary lib : present)
      {
        if (lib != null)
          presentURIs.add(lib.getURI());
      }
    }
    List<JspLibrary> missing = new ArrayList<JspLibrary>();
    List<JspLibrary> todo = new ArrayList<JspLibrary>();
    todo.add(library);
    Set<String> seen = new HashSet<String>();
    // The library's own URI is seen from the start, so a cycle leading back to it stops.
    seen.add(library.getURI());
    while (!todo.isEmpty())
    {
      // The search is breadth-first: direct dependencies come before indirect ones in the result.
      JspLibrary lib = todo.remove(0);
      for (String uri : getDependencies(lib))
      {
        // Each URI is looked up once. Present URIs are not followed, so their own dependencies are
        // not collected.
        if (!seen.add(uri) || presentURIs.contains(uri))
          continue;
        JspLibrary dep = findLibraryFromURI(uri, webAppVersion);
        // A URI with no suitable shared library is left out of the result.
        if (dep != null)
        {
          missing.add(dep);
          todo.add(dep);
        }
      }
    }
    return missing.toArray(new JspLibrary[missing.size()]);
  }

  /**
   * Whether libraries may be added together: each (non-null) one suits the
   * web application version, no two have the same URI, and every library
   * they need is among them, among the libraries to search, or can be found.
   */
  public static boolean isLibraryListValid(JspLibrary[] libraries, int webAppVersion,
                                           Collection<JspLibrary> librariesToSearch)
  {
    Set<String> uris = new HashSet<String>();
    List<JspLibrary> all = new ArrayList<JspLibrary>();
    for (JspLibrary lib : libraries)
    {
      if (lib == null)
        continue;
      // An unsuitable library or a repeated URI makes the whole list invalid.
      if (!isCompatible(lib, webAppVersion) || !uris.add(lib.getURI()))
        return false;
      all.add(lib);
    }
    // Libraries to search are not checked for suitability; they only satisfy dependencies.
    if (librariesToSearch != null)
      all.addAll(librariesToSearch);
    for (JspLibrary lib : libraries)
    {
      if (lib == null)
        continue;
      for (String uri : getDependencies(lib))
      {
        boolean found = false;
        for (JspLibrary other : all)
        {
          if (other != null && uri.equals(other.getURI()))
          {
            found = true;
            break;
          }
        }
        // A shared library found by URI satisfies the dependency even when it is not in the list.
        if (!found && findLibraryFromURI(uri, webAppVersion) == null)
          return false;
      }
    }
    return true;
  }

  /*================ more locations of a library ================*/

  /**
   * Records another place the descriptor of a library can be found; the
   * text may start with @oracle.home@ and use "!/" between an archive and
   * its entry.
   */
  public static void registerAdditionalLocation(JspLibrary library, String location)
  {
    if (location == null)
      return;
    // For example, "@oracle.home@/lib/x.jar!/META-INF/a.tld" becomes a jar URL for the file
    // "lib/x.jar" under the home folder, with the entry "META-INF/a.tld".
    String expanded = location.replace("@oracle.home@", Ide.getOracleHomeDirectory());
    int bang = expanded.indexOf("!/");
    URL url;
    if (bang >= 0)
      url = URLFactory.newJarURL(URLFactory.newFileURL(expanded.substring(0, bang)), expanded.substring(bang + 2));
    else
      url = JspLibraryUtils.getTaglibURL(expanded);
    registerAdditionalLocation(library, url);
  }

  public static void registerAdditionalLocation(JspLibrary library, URL location)
  {
    if (library == null || location == null)
      return;
    synchronized (_additionalLocations)
    {
      List<URL> urls = _additionalLocations.get(library);
      if (urls == null)
      {
        urls = new ArrayList<URL>();
        _additionalLocations.put(library, urls);
      }
      // The same location may be recorded more than once.
      urls.add(location);
    }
  }

  /**
   * @return the other places the library's descriptor can be found
   */
  public static List<URL> getAdditionalLocations(JspLibrary library)
  {
    synchronized (_additionalLocations)
    {
      List<URL> urls = _additionalLocations.get(library);
      return urls == null ? Collections.<URL>emptyList() : new ArrayList<URL>(urls);
    }
  }

  /**
   * @return the shared library whose descriptor is at the location, either
   *         its own or a registered additional one, or null
   */
  public static JspLibrary findLibraryByLocation(URL location)
  {
    for (JspLibrary lib : JspLibraryManager.getInstance().getAllLibraries())
    {
      // The library's own location is checked before its additional ones, and the first library in
      // the manager's order wins.
      if (URLFileSystem.equals(lib.getTaglibURL(), location))
        return lib;
      for (URL other : getAdditionalLocations(lib))
      {
        if (URLFileSystem.equals(other, location))
          return lib;
      }
    }
    return null;
  }

  /*================ archives and classes ================*/

  /**
   * @return the libraries of the collection packaged in the archive
   */
  public static Collection<JspLibrary> findAllLibsInJar(URL jarURL, Collection<JspLibrary> libraries)
  {
    return JspLibraryUtils.findLibrariesInArchive(jarURL, libraries);
  }

  /**
   * A class loader for the tag classes of a library: the archive holding
   * its descriptor, the class paths of its Java libraries, and what the
   * class path providers add.
   *
   * @param useProjectLoader whether the project's design time class loader
   *        is the parent
   * @return the loader, or null when the library brings no class path
   */
  public static ClassLoader getLibraryClassLoader(JspLibrary library, Project project, boolean useProjectLoader)
  {
    // The ordered set keeps the archive first and drops repeated class path entries.
    Set<URL> urls = new LinkedHashSet<URL>();
    URL archive = JspLibraryUtils.getTaglibJarFileURL(library.getTaglibURL());
    if (archive != null)
      urls.add(archive);
    Context context = new Context(null, project);
    JProjectLibraries prjLibs = project != null ? JProjectLibraries.getInstance(project) : null;
    for (Object id : library.getLibraryIds(context))
    {
      JLibrary jLib = null;
      // A project library with the id takes precedence over the global one.
      if (prjLibs != null)
      {
        for (JLibrary l : prjLibs.getLibraries())
        {
          if (id.equals(l.getID()))
          {
            jLib = l;
            break;
          }
        }
      }
      if (jLib == null)
        jLib = JLibraryManager.findLibrary(id);
      if (jLib != null && jLib.getClassPath() != null)
        urls.addAll(java.util.Arrays.asList(jLib.getClassPath().getEntries()));
    }
    for (JspLibraryURLClassesProvider provider : JspLibraryManager.getInstance().getJspLibraryURLClassesProviders())
    {
      // Providers see the URLs gathered so far and may add more.
      Collection<URL> more = provider.getAdditionalClasses(library, context, urls);
      if (more != null)
        urls.addAll(more);
    }
    // Null tells the caller that the library brings no classes of its own.
    if (urls.isEmpty())
      return null;
    ClassLoader parent = null;
    if (useProjectLoader && project != null)
      parent = WebAppUtils.getWebAppDTClassLoader(project);
    // Without a project loader, this class's loader is the parent.
    if (parent == null)
      parent = TldUtils.class.getClassLoader();
    return new URLClassLoader(urls.toArray(new URL[urls.size()]), parent);
  }

  private static List<URL> projectRoots(Project project)
  {
    List<URL> roots = new ArrayList<URL>();
    URL htmlRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
    if (htmlRoot != null)
      roots.add(htmlRoot);
    URL prjURL = project.getURL();
    if (prjURL != null && URLFileSystem.getParent(prjURL) != null)
      roots.add(URLFileSystem.getParent(prjURL));
    return roots;
  }

  /**
   * Both maps are keyed by instance and hold their keys strongly, so an entry stays until the map
   * drops it.
   */
  private static final Map<JspLibrary, Set<String>> _dependencies = new IdentityHashMap<JspLibrary, Set<String>>();
  private static final Map<JspLibrary, List<URL>> _additionalLocations = new IdentityHashMap<JspLibrary, List<URL>>();
}
