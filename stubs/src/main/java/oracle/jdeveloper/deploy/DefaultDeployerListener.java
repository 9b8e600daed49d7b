// Stand-in for the IDE's deployment listener: each deployment step, doing nothing by default.
package oracle.jdeveloper.deploy;

public class DefaultDeployerListener
{
  public DefaultDeployerListener()
  {
  }

  public void willPrepare(DeployEvent event) throws VetoableDeployException
  {
  }

  public void prepared(DeployEvent event)
  {
  }
}
