// Stand-in for the IDE's Java paths of a project: its source path and class path, kept in the project's content.
package oracle.jdeveloper.model;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdevimpl.config.JProjectPaths;

public class PathsConfiguration
{
  public static final String JAVA_CONTENT_SET_KEY = "javaContentSet";

  private final Project _project;

  private PathsConfiguration(Project project)
  {
    _project = project;
  }

  public static PathsConfiguration getInstance(Project project)
  {
    return new PathsConfiguration(project);
  }

  public Project getProject()
  {
    return _project;
  }

  /** The source roots: the root folders of the project's Java content set; "src" beside the project file when none is set. */
  public URLPath getProjectSourcePath()
  {
    URLPath path = ContentSet.getInstance(_project, JAVA_CONTENT_SET_KEY).getURLPath();
    if (path.isEmpty())
    {
      URL dflt = projectDir(_project, "src");
      if (dflt != null)
      {
        path.add(dflt);
      }
    }
    return path;
  }

  public void setProjectSourcePath(URLPath sourcePath)
  {
    URLPath path = ContentSet.getInstance(_project, JAVA_CONTENT_SET_KEY).getURLPath();
    for (URL url : path.getEntries())
    {
      path.remove(url);
    }
    path.add(sourcePath);
  }

  public URLPath getSourcePath()
  {
    return new URLPath(getProjectSourcePath());
  }

  /** The output directory, the additional class path and the class paths of the project's libraries. */
  public URLPath getClassPath()
  {
    URLPath path = new URLPath();
    URL out = JavaProject.getInstance(_project).getOutputDirectory();
    if (out != null)
    {
      path.add(out);
    }
    path.add(JProjectPaths.getInstance(_project).getAdditionalClassPath());
    for (JLibrary library : JProjectLibraries.getInstance(_project).getLibraries())
    {
      if (library.getClassPath() != null)
      {
        path.add(library.getClassPath());
      }
    }
    return path;
  }

  public URLPath getRunClassPath()
  {
    return getClassPath();
  }

  /** The projects the context's project depends on; none are known here. */
  public static Project[] getDependentProjects(Context context)
  {
    return new Project[0];
  }

  /** A directory beside the project file, or null when the project has no file URL. */
  static URL projectDir(Project project, String name)
  {
    URL url = project != null ? project.getURL() : null;
    if (url == null || !"file".equals(url.getProtocol()))
    {
      return null;
    }
    File parent = new File(url.getPath()).getParentFile();
    if (parent == null)
    {
      return null;
    }
    try
    {
      String spec = new File(parent, name).toURI().toString();
      return new URL(spec.endsWith("/") ? spec : spec + "/");
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }
}
