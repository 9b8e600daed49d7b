// Stand-in for the IDE's factory of dependencies between projects.
package oracle.jdeveloper.model;

import oracle.ide.model.Dependable;
import oracle.ide.model.Project;

public class ProjectDependencyFactory
{
  /** A dependency on a project, through a source such as a deployment profile. */
  public static final class ProjectDependable
    implements Dependable
  {
    private final Object _source;
    private final Project _project;

    ProjectDependable(Object source, Project project)
    {
      _source = source;
      _project = project;
    }

    public Object getSource()
    {
      return _source;
    }

    public Project getProject()
    {
      return _project;
    }
  }

  private ProjectDependencyFactory()
  {
  }

  public static Dependable findOrCreate(Object source, Project project)
  {
    return new ProjectDependable(source, project);
  }
}
