// Stand-in for the IDE's tag library jar deployment profile.
package oracle.jdeveloper.deploy.jar;

public class TaglibProfile extends ArchiveProfile
{
  public TaglibProfile()
  {
  }
}
