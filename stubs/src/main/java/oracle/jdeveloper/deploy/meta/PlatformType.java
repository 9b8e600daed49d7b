// Stand-in for the IDE's kind of deployment target server.
package oracle.jdeveloper.deploy.meta;

public final class PlatformType
{
  public static final PlatformType WEBLOGIC = new PlatformType("WEBLOGIC");

  private final String _name;

  private PlatformType(String name)
  {
    _name = name;
  }

  public String toString()
  {
    return _name;
  }
}
