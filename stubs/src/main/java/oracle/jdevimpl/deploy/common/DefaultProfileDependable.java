// Stand-in for the IDE's dependency of a profile on a project's profile, placed at a path of the
// archive.
package oracle.jdevimpl.deploy.common;

import oracle.ide.model.Dependable;
import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.common.ArchiveElement;
import oracle.jdeveloper.deploy.dt.Profile;

public class DefaultProfileDependable implements ArchiveElement, Dependable
{
  private final Profile _profile;
  private final Project _project;
  private String _pathInArchive;

  public DefaultProfileDependable(Profile profile, Project project)
  {
    _profile = profile;
    _project = project;
  }

  public void setPathInArchive(String path)
  {
    _pathInArchive = path;
  }
}
