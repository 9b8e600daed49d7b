// Stand-in for the IDE's project settings change event.
package oracle.ide.model;

import java.util.EventObject;

public class ProjectChangeEvent extends EventObject
{
  private final String _key;

  public ProjectChangeEvent(Project project, String key)
  {
    super(project);
    _key = key;
  }

  public Project getProject()
  {
    return (Project) getSource();
  }

  public String getKey()
  {
    return _key;
  }

  public boolean hasNonPlaceholderChange()
  {
    return true;
  }
}
