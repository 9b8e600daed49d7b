// Stand-in for the IDE's Java settings of a project, kept in the project's properties.
package oracle.jdeveloper.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class JavaProject
{
  private static final String KEY = JavaProject.class.getName();

  private final Project _project;
  private URL _outputDirectory;
  private String _defaultPackage = "";
  private final List<String> _recentPackages = new ArrayList<String>();

  private JavaProject(Project project)
  {
    _project = project;
    _outputDirectory = PathsConfiguration.projectDir(project, "classes");
  }

  public static JavaProject getInstance(Project project)
  {
    Map props = project.getTransientProperties();
    synchronized (props)
    {
      JavaProject jp = (JavaProject) props.get(KEY);
      if (jp == null)
      {
        jp = new JavaProject(project);
        props.put(KEY, jp);
      }
      return jp;
    }
  }

  public Project getProject()
  {
    return _project;
  }

  public URL getOutputDirectory()
  {
    return _outputDirectory;
  }

  public void setOutputDirectory(URL outputDirectory)
  {
    _outputDirectory = outputDirectory;
  }

  public String getDefaultPackage()
  {
    return _defaultPackage;
  }

  public void setDefaultPackage(String defaultPackage)
  {
    _defaultPackage = defaultPackage != null ? defaultPackage : "";
  }

  /** The packages last used, most recent first; before any is used, the default package. */
  public List<String> getRecentPackages()
  {
    if (_recentPackages.isEmpty())
    {
      List<String> packages = new ArrayList<String>();
      packages.add(_defaultPackage);
      return packages;
    }
    return _recentPackages;
  }

  public void setMostRecentPackage(String packageName)
  {
    if (packageName == null)
    {
      return;
    }
    _recentPackages.remove(packageName);
    _recentPackages.add(0, packageName);
  }

  /** Adds the nodes to the project's Java content. */
  public void addToProject(Collection nodes, boolean unused)
  {
    for (Iterator it = nodes.iterator(); it.hasNext(); )
    {
      Object o = it.next();
      if (o instanceof Node)
      {
        _project.add((Node) o, PathsConfiguration.JAVA_CONTENT_SET_KEY);
      }
    }
  }
}
