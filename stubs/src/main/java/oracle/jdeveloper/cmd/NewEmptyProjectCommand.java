// Stand-in for the IDE's command that makes a new empty project in a workspace.
package oracle.jdeveloper.cmd;

import java.net.URL;

import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class NewEmptyProjectCommand
{
  private NewEmptyProjectCommand()
  {
  }

  /** The project node of the URL, added to the workspace. */
  public static Project createProjectInWorkspace(URL url, Workspace workspace)
    throws InstantiationException, IllegalAccessException
  {
    Project project = (Project) NodeFactory.findOrCreate(Project.class, url);
    if (workspace != null)
    {
      workspace.add(project);
    }
    return project;
  }
}
