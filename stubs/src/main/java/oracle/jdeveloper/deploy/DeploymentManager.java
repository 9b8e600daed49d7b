// Stand-in for the IDE's DeploymentManager.
package oracle.jdeveloper.deploy;

public class DeploymentManager
{
}
