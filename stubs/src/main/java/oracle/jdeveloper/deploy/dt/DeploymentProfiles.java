// Stand-in for the IDE's DeploymentProfiles.
package oracle.jdeveloper.deploy.dt;

public class DeploymentProfiles
{
}
