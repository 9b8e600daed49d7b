// Stand-in for the IDE's exception that vetoes a deployment.
package oracle.jdeveloper.deploy;

public class VetoableDeployException extends DeployException
{
  public VetoableDeployException()
  {
  }

  public VetoableDeployException(String message)
  {
    super(message);
  }
}
