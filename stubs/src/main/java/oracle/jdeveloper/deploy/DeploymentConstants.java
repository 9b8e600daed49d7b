// Stand-in for the IDE's DeploymentConstants.
package oracle.jdeveloper.deploy;

public class DeploymentConstants
{
}
