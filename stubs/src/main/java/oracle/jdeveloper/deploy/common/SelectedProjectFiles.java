// Stand-in for the IDE's set of project files chosen for a profile.
package oracle.jdeveloper.deploy.common;

public class SelectedProjectFiles
{
  private boolean _autoInclude;

  public SelectedProjectFiles()
  {
  }

  /** Whether new project files are included by themselves. */
  public void setAutoInclude(boolean autoInclude)
  {
    _autoInclude = autoInclude;
  }
}
