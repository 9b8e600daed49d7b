// Stand-in for the IDE's deployment constants.
package oracle.jdeveloper.deploy;

public final class DeploymentConstants
{
  /** The sequence of a plain deployment. */
  public static final int DEFAULT_SEQUENCE = 0;

  private DeploymentConstants()
  {
  }
}
