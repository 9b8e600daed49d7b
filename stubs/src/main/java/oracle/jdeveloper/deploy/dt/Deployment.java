// Stand-in for the IDE's Deployment.
package oracle.jdeveloper.deploy.dt;

public class Deployment
{
}
