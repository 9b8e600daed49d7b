// Stand-in for the IDE's project file (DIR/NAME.jpr): the project's settings in a plain XML form of
// the stand-in's own, read when the project opens and written when it is saved.
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureXml;
import oracle.jdeveloper.compiler.BuildSystemConfiguration;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JProjectLibraryList;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdevimpl.compiler.CompilerOptionManager;
import oracle.jdevimpl.config.JProjectPaths;

import org.w3c.dom.Document;

/**
 * The project file holds, under its root element {@code <project>}, in the form of
 * {@link HashStructureXml} (URLs in the project's folder relative to it):
 * <ul>
 * <li>{@code properties}: the project's properties, what the add-ins store through it (its
 *     transient properties are not written);</li>
 * <li>{@code contentSets}: each content set whose roots, files or patterns differ from a new
 *     one's ({@code roots}, {@code files}, {@code includes}, {@code excludes});</li>
 * <li>{@code libraries}: the libraries the project uses ({@code ids}) and those it defines itself
 *     ({@code definitions}: id, name, classPath, deployedByDefault, locked);</li>
 * <li>{@code technologies}: the technology scope's keys;</li>
 * <li>{@code java}: the output folder, the default package and the additional class path;</li>
 * <li>{@code web}: the web application's name and context root;</li>
 * <li>{@code compiler}: whether the compiler writes debugging information;</li>
 * <li>{@code build}: the encodings and the resource patterns copied to the output.</li>
 * </ul>
 * The JSP tag libraries the add-ins record in the properties are written as {@link
 * TagLibraryValues} says. Values of other types are not written.
 */
final class ProjectFile
{
  private static final String ROOT = "project";

  private ProjectFile()
  {
  }

  /** The project file's path, or null when the project's URL is not a file. */
  static File file(Project project)
  {
    URL url = project.getURL();
    return URLFileSystem.isLocal(url) ? new File(URLFileSystem.getPlatformPathName(url)) : null;
  }

  /**
   * Reads the project file, when there is one, into the project's settings.
   *
   * @throws IOException when there is a file but not one of this form (which is then not written over)
   */
  static void read(Project project) throws IOException
  {
    File file = file(project);
    Document doc = file != null ? HashStructureXml.parse(file) : null;
    if (doc == null)
      return;
    if (!ROOT.equals(doc.getDocumentElement().getTagName()))
      throw new IOException(file + ": not a project file of this form (its root is not <" + ROOT + ">)");
    HashStructure settings = HashStructure.newInstance();
    xml(project).read(doc.getDocumentElement(), settings);
    apply(settings, project);
  }

  /** Writes the project's settings to its project file; answers the text written. */
  static String write(Project project) throws IOException
  {
    File file = file(project);
    if (file == null)
      throw new IOException("not a file: " + project.getURL());
    String text = text(project);
    HashStructureXml.write(file, text);
    return text;
  }

  /** The text of the project file that holds the project's settings as they are. */
  static String text(Project project)
  {
    Document doc = HashStructureXml.newDocument(ROOT);
    xml(project).write(settings(project), doc.getDocumentElement());
    return HashStructureXml.toText(doc);
  }

  private static HashStructureXml xml(Project project)
  {
    URL dir = project.getURL() != null ? URLFileSystem.getParent(project.getURL()) : null;
    return new HashStructureXml(dir, new TagLibraryValues(dir));
  }

  // ---- the settings as a map, and back ----

  private static HashStructure settings(Project project)
  {
    HashStructure s = HashStructure.newInstance();
    s.putObject("properties", project.getProperties());

    HashStructure contentSets = HashStructure.newInstance();
    ProjectContent content = project.getProjectContent();
    for (String key : content.getContentSetKeys())
    {
      ContentSet cs = content.getContentSet(key);
      List<URL> roots = Arrays.asList(cs.getURLPath().getEntries());
      URL dflt = content.defaultRoot(key);
      boolean isNew = cs.getURLs().isEmpty() && !cs.getPatternFilters().containsFilters()
        && (dflt != null ? roots.equals(Arrays.asList(dflt)) : roots.isEmpty());
      if (isNew)
        continue;
      HashStructure h = contentSets.getOrCreateHashStructure(key);
      h.putObject("roots", new ArrayList<Object>(roots));
      h.putObject("files", new ArrayList<Object>(cs.getURLs()));
      h.putObject("includes", new ArrayList<Object>(cs.getPatternFilters().getIncludes()));
      h.putObject("excludes", new ArrayList<Object>(cs.getPatternFilters().getExcludes()));
    }
    s.putObject("contentSets", contentSets);

    JProjectLibraries libs = JProjectLibraries.getInstance(project);
    HashStructure libraries = s.getOrCreateHashStructure("libraries");
    List<Object> ids = new ArrayList<Object>();
    for (JLibrary library : libs.getLibraries())
      ids.add(String.valueOf(library.getID()));
    libraries.putObject("ids", ids);
    List<Object> definitions = new ArrayList<Object>();
    for (JLibrary library : libs.getProjectLibraryList().getLibraries())
    {
      HashStructure d = HashStructure.newInstance();
      d.putString("id", String.valueOf(library.getID()));
      d.putString("name", library.getName());
      d.putObject("classPath", new ArrayList<Object>(Arrays.asList(library.getClassPath().getEntries())));
      d.putBoolean("deployedByDefault", library.isDeployedByDefault());
      d.putBoolean("locked", library.isLocked());
      definitions.add(d);
    }
    libraries.putObject("definitions", definitions);

    s.putObject("technologies", new ArrayList<Object>(Arrays.asList(
      TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().getTechnologyKeys())));

    JavaProject java = JavaProject.getInstance(project);
    HashStructure j = s.getOrCreateHashStructure("java");
    j.putObject("outputDirectory", java.getOutputDirectory());
    j.putString("defaultPackage", java.getDefaultPackage());
    j.putObject("additionalClassPath", new ArrayList<Object>(Arrays.asList(
      JProjectPaths.getInstance(project).getAdditionalClassPath().getEntries())));

    J2eeSettings j2ee = J2eeSettings.getInstance(project);
    HashStructure web = s.getOrCreateHashStructure("web");
    web.putString("appName", j2ee.getJ2eeWebAppName());
    web.putString("contextRoot", j2ee.getJ2eeWebContextRoot());

    s.getOrCreateHashStructure("compiler").putBoolean("debugInformation",
      CompilerOptionManager.getInstance(project).isDebugInformation());

    BuildSystemConfiguration build = BuildSystemConfiguration.getInstance(project);
    HashStructure b = s.getOrCreateHashStructure("build");
    b.putString("encoding", build.getCurrentEncoding());
    b.putString("webEncoding", build.getCurrentWebIanaEncoding());
    b.putObject("copyRes", new ArrayList<Object>(Arrays.asList(build.getCopyRes())));
    return s;
  }

  private static void apply(HashStructure s, Project project)
  {
    HashStructure properties = s.getHashStructure("properties");
    if (properties != null)
      properties.copyTo(project.getProperties());

    HashStructure contentSets = s.getHashStructure("contentSets");
    for (String key : contentSets != null ? contentSets.getNames() : new ArrayList<String>())
    {
      HashStructure h = contentSets.getHashStructure(key);
      if (h == null)
        continue;
      ContentSet cs = project.getProjectContent().getContentSet(key);
      URLPath roots = cs.getURLPath();
      for (URL root : roots.getEntries())
        roots.remove(root);
      for (Object root : list(h, "roots"))
        if (root instanceof URL)
          roots.add((URL) root);
      cs.getURLs().clear();
      for (Object url : list(h, "files"))
        if (url instanceof URL)
          cs.add((URL) url);
      cs.getPatternFilters().clear();
      for (Object p : list(h, "includes"))
        cs.getPatternFilters().addInclude(String.valueOf(p));
      for (Object p : list(h, "excludes"))
        cs.getPatternFilters().addExclude(String.valueOf(p));
    }

    HashStructure libraries = s.getHashStructure("libraries");
    if (libraries != null)
    {
      JProjectLibraries libs = JProjectLibraries.getInstance(project);
      JProjectLibraryList defined = new JProjectLibraryList();
      for (Object o : list(libraries, "definitions"))
      {
        if (!(o instanceof HashStructure))
          continue;
        HashStructure d = (HashStructure) o;
        JLibrary library = new JLibrary(d.getString("id"), d.getString("name", d.getString("id")));
        URLPath classPath = new URLPath();
        for (Object url : list(d, "classPath"))
          if (url instanceof URL)
            classPath.add((URL) url);
        library.setClassPath(classPath);
        library.setDeployedByDefault(d.getBoolean("deployedByDefault", false));
        library.setLocked(d.getBoolean("locked", false));
        defined.add(library);
      }
      libs.setProjectLibraryList(defined);
      for (JLibrary library : libs.getLibraries())
        libs.removeLibrary(library.getID());
      for (Object id : list(libraries, "ids"))
        libs.addLibrary(String.valueOf(id));
    }

    if (s.getObject("technologies") instanceof List)
    {
      List<String> keys = new ArrayList<String>();
      for (Object key : list(s, "technologies"))
        keys.add(String.valueOf(key));
      TechnologyScopeConfiguration.getInstance(project).getTechnologyScope()
        .setTechnologyKeys(keys.toArray(new String[keys.size()]));
    }

    HashStructure j = s.getHashStructure("java");
    if (j != null)
    {
      JavaProject java = JavaProject.getInstance(project);
      if (j.getObject("outputDirectory") instanceof URL)
        java.setOutputDirectory((URL) j.getObject("outputDirectory"));
      java.setDefaultPackage(j.getString("defaultPackage", ""));
      URLPath extra = new URLPath();
      for (Object url : list(j, "additionalClassPath"))
        if (url instanceof URL)
          extra.add((URL) url);
      JProjectPaths.getInstance(project).setAdditionalClassPath(extra);
    }

    HashStructure web = s.getHashStructure("web");
    if (web != null)
    {
      J2eeSettings j2ee = J2eeSettings.getInstance(project);
      j2ee.setJ2eeWebAppName(web.getString("appName"));
      j2ee.setJ2eeWebContextRoot(web.getString("contextRoot"));
    }

    HashStructure compiler = s.getHashStructure("compiler");
    if (compiler != null)
      CompilerOptionManager.getInstance(project).setDebugInformation(compiler.getBoolean("debugInformation", true));

    HashStructure b = s.getHashStructure("build");
    if (b != null)
    {
      BuildSystemConfiguration build = BuildSystemConfiguration.getInstance(project);
      if (b.getString("encoding") != null)
        build.setCurrentEncoding(b.getString("encoding"));
      if (b.getString("webEncoding") != null)
        build.setCurrentWebIanaEncoding(b.getString("webEncoding"));
      List<String> patterns = new ArrayList<String>();
      for (Object p : list(b, "copyRes"))
        patterns.add(String.valueOf(p));
      build.setCopyRes(patterns.toArray(new String[patterns.size()]));
    }
  }

  private static List<?> list(HashStructure h, String key)
  {
    Object o = h.getObject(key);
    return o instanceof List ? (List<?>) o : new ArrayList<Object>();
  }
}
