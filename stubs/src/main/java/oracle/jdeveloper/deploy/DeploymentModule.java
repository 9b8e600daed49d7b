// Stand-in for the IDE's DeploymentModule.
package oracle.jdeveloper.deploy;

public class DeploymentModule
{
}
