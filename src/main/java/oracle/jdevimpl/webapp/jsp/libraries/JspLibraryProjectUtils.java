package oracle.jdevimpl.webapp.jsp.libraries;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.schema.OracleSchema;
import oracle.bali.xml.grammar.schema.OracleSchemaFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;
import oracle.jdeveloper.webapp.taglib.model.Taglib;
import oracle.jdevimpl.webapp.jsp.libraries.model.DerivedJspLibrary;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;
import oracle.jdevimpl.webapp.util.WebAppUtils;

/**
 * Tag library questions asked for a project: which library a URI means
 * there, which shared libraries it may use, which libraries an archive of
 * the project holds.
 */
public final class JspLibraryProjectUtils
{
  private JspLibraryProjectUtils()
  {
  }

  /**
   * @return the library the URI means in the project (one of the project's
   *         libraries, or the newest suitable shared one), or null
   */
  public static JspLibrary findLibraryFromURI(String uri, Project project)
  {
    if (uri == null)
      return null;
    int webAppVersion = -1;
    if (project != null)
    {
      // The project's own mapping of the URI wins over shared libraries.
      JspLibrary lib = LocalJspLibraryManager.getManager(project).resolveURItoLibrary(uri);
      if (lib != null)
        return lib;
      // -1 stands for no project's web application version, and is passed on as such.
      webAppVersion = TldUtils.getWebAppVersion(project);
    }
    return TldUtils.findLibraryFromURI(uri, webAppVersion);
  }

  /**
   * @return the project's library with the name and version, else the
   *         shared one, or null
   */
  public static JspLibrary findLibrary(String name, String version, Project project)
  {
    if (project != null)
    {
      for (JspLibrary lib : LocalJspLibraryManager.getManager(project).getAllLibraries())
      {
        // A null version matches only a library whose version is empty; a project library wins
        // over a shared one of the same name and version.
        if (lib.getName().equals(name) && lib.getVersion().equals(version == null ? "" : version))
          return lib;
      }
    }
    for (JspLibrary lib : JspLibraryManager.getInstance().getAllLibraries())
    {
      if (lib.getName().equals(name) && lib.getVersion().equals(version == null ? "" : version))
        return lib;
    }
    return null;
  }

  /**
   * @return the shared libraries that suit the project's web application
   */
  public static JspLibrary[] getAvailableJspLibraries(Project project)
  {
    // -1 when there is no project.
    return getAvailableJspLibraries(project, project == null ? -1 : TldUtils.getWebAppVersion(project));
  }

  /**
   * @return the shared libraries that suit the web application version
   */
  public static JspLibrary[] getAvailableJspLibraries(Project project, int webAppVersion)
  {
    List<JspLibrary> libs = new ArrayList<JspLibrary>();
    for (JspLibrary lib : JspLibraryManager.getInstance().getAllLibraries())
    {
      if (TldUtils.isCompatible(lib, webAppVersion))
        libs.add(lib);
    }
    return libs.toArray(new JspLibrary[libs.size()]);
  }

  /**
   * @return the libraries the given ones need that the project lacks
   */
  public static JspLibrary[] getAllMissingDependencies(JspLibrary[] libraries, Project project)
  {
    // A copy, so the project's list itself is never changed.
    Collection<JspLibrary> present = new ArrayList<JspLibrary>(LocalJspLibraryManager.getManager(project).getAllLibraries());
    int webAppVersion = TldUtils.getWebAppVersion(project);
    List<JspLibrary> missing = new ArrayList<JspLibrary>();
    for (JspLibrary lib : libraries)
    {
      if (lib == null)
        continue;
      // All requested libraries count as present first, so none is reported as a dependency of
      // another.
      present.add(lib);
    }
    for (JspLibrary lib : libraries)
    {
      if (lib == null)
        continue;
      for (JspLibrary dep : TldUtils.getAllMissingDependencies(lib, present, webAppVersion))
      {
        if (!missing.contains(dep))
        {
          missing.add(dep);
          // A dependency is counted present at once, so later libraries do not report it again.
          present.add(dep);
        }
      }
    }
    return missing.toArray(new JspLibrary[missing.size()]);
  }

  /**
   * The libraries an archive of the project holds: one for each descriptor
   * under META-INF. A descriptor that is a copy of a shared library's
   * (same URI and content, or else same URI and version) gives a project
   * instance of that library.
   */
  public static Collection<JspLibrary> findDeployedLibraries(URL archiveURL, Project project)
  {
    List<JspLibrary> libs = new ArrayList<JspLibrary>();
    if (archiveURL == null || !URLFileSystem.exists(archiveURL))
      return libs;
    List<String> entries = new ArrayList<String>();
    try (InputStream in = URLFileSystem.openInputStream(archiveURL);
         ZipInputStream zip = new ZipInputStream(in))
    {
      ZipEntry entry;
      while ((entry = zip.getNextEntry()) != null)
      {
        String name = entry.getName();
        // Any .tld below META-INF at any depth; only the extension test ignores case.
        if (!entry.isDirectory() && name.startsWith("META-INF/") && name.toLowerCase().endsWith(".tld"))
          entries.add(name);
      }
    }
    catch (IOException e)
    {
      // An archive that fails partway gives no libraries at all, not those listed so far.
      return libs;
    }
    int webAppVersion = project == null ? -1 : TldUtils.getWebAppVersion(project);
    for (String entryName : entries)
    {
      URL tldURL = URLFactory.newJarURL(archiveURL, entryName);
      Taglib taglib = JDevTaglibUtils.getTaglibModel(tldURL);
      // Descriptors without a model or not suiting the web application version are skipped.
      if (taglib == null || !TldUtils.isCompatible(taglib, webAppVersion))
        continue;
      JspLibrary shared = null;
      String uri = taglib.getUri();
      if (uri != null && uri.length() > 0)
      {
        String version = taglib.getTlibVersion();
        for (JspLibrary lib : JspLibraryManager.getInstance().getLibrariesFromURI(uri))
        {
          String tldEntry = entryName;
          URL sharedURL = lib.getTaglibURL();
          // The shared library's descriptor sits at the same path in its own archive:
          // "...c.jar!/META-INF/c.tld" ends with "!/META-INF/c.tld".
          boolean sameEntry = sharedURL != null && sharedURL.toExternalForm().endsWith("!/" + tldEntry);
          // A copy of a shared library's descriptor wins; else the first of the same version
          if (sameEntry && sameContent(sharedURL, tldURL))
          {
            shared = lib;
            break;
          }
          // Until an identical copy turns up, the first library of the same tlib version is kept,
          // or, with no version, the first at the same entry path.
          if (shared == null && (version != null ? version.equals(lib.getVersion()) : sameEntry))
            shared = lib;
        }
      }
      JspLibrary lib;
      if (shared != null)
      {
        // A project instance of the shared library that reads the archive's own descriptor.
        DerivedJspLibrary derived = new DerivedJspLibrary(shared);
        derived.setTaglibURL(tldURL);
        lib = derived;
      }
      else
      {
        // No shared counterpart: a new library from the descriptor itself.
        lib = TldUtils.createNewLibrary(taglib, tldURL);
      }
      libs.add(lib);
    }
    return libs;
  }

  private static boolean sameContent(URL a, URL b)
  {
    try (InputStream inA = URLFileSystem.openInputStream(a);
         InputStream inB = URLFileSystem.openInputStream(b))
    {
      // Both descriptors are read whole; one that cannot be read never counts as the same.
      return Arrays.equals(inA.readAllBytes(), inB.readAllBytes());
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /**
   * The grammar of a well-known library, built from the schema registered
   * for its URI and version.
   *
   * @return the grammar for the library's URI, or null when no schema is
   *         registered or it cannot be built
   */
  public static Grammar loadWellKnowGrammarFromSchema(JspLibrary library, TldContext context)
  {
    URL schema = JspLibraryManager.getKnownLibrarySchema(library);
    if (schema == null)
      return null;
    // The context's factory when it has one, else a new one.
    OracleSchemaFactory factory = context != null ? context.getSchemaFactory() : null;
    if (factory == null)
      factory = new OracleSchemaFactory();
    try
    {
      OracleSchema[] schemas = factory.buildSchemas(schema);
      if (schemas == null)
        return null;
      for (OracleSchema s : schemas)
      {
        // The schema whose target namespace is the library's URI is preferred, else the first; an
        // empty result gives null.
        if (library.getURI().equals(s.getTargetNamespace()))
          return s;
      }
      return schemas.length > 0 ? schemas[0] : null;
    }
    catch (GrammarException e)
    {
      return null;
    }
  }

  /**
   * @return the archive (jar file) holding the library's descriptor, or null
   */
  static URL getArchive(JspLibrary library)
  {
    return JspLibraryUtils.getTaglibJarFileURL(library.getTaglibURL());
  }
}
