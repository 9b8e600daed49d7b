// Stand-in for the IDE's kind of deployment target server.
package oracle.jdeveloper.deploy.meta;

public final class PlatformType
{
  /** The server kind the project's libraries support targets. */
  public static final PlatformType WEBLOGIC = new PlatformType();

  private PlatformType()
  {
  }
}
