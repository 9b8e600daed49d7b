// Stand-in for the IDE's file group of an archive profile: a named set of files placed under a
// folder of the archive.
package oracle.jdeveloper.deploy.common;

public class FileGroup
{
  private final String _name;
  private String _targetWithinJar;

  public FileGroup(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  /** The folder of the archive the group's files go to, e.g. "WEB-INF/lib". */
  public String getTargetWithinJar()
  {
    return _targetWithinJar;
  }

}
