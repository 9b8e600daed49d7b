// Stand-in for the IDE's DeployArb.
package oracle.jdeveloper.deploy.res;

public class DeployArb
{
}
