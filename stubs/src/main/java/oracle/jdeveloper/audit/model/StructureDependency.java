// Stand-in for the IDE's audit dependency on a project's structure.
package oracle.jdeveloper.audit.model;

import oracle.ide.model.Project;

public class StructureDependency
{
  private final Project _project;

  public StructureDependency(Project project)
  {
    _project = project;
  }

  public Project getProject()
  {
    return _project;
  }
}
