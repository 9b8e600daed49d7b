// Stand-in for the IDE's deployment target server: its type and version.
package oracle.jdeveloper.deploy.meta;

public class Platform
{
  private final PlatformType _type;
  private final PlatformVersion _version;

  public Platform(PlatformType type, PlatformVersion version)
  {
    _type = type;
    _version = version;
  }

  public PlatformType getType()
  {
    return _type;
  }

  public PlatformVersion getVersion()
  {
    return _version;
  }
}
