// Stand-in for the IDE's audit dependency on a file.
package oracle.jdeveloper.audit.model;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class FileDependency
{
  private final URL _url;
  private final Project _project;
  private final Workspace _workspace;

  public FileDependency(URL url, Project project, Workspace workspace)
  {
    _url = url;
    _project = project;
    _workspace = workspace;
  }

  public URL getURL()
  {
    return _url;
  }

  public Project getProject()
  {
    return _project;
  }

  public Workspace getWorkspace()
  {
    return _workspace;
  }
}
