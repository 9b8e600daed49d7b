// Stand-in for the IDE's DeployUtil.
package oracle.jdeveloper.deploy;

public class DeployUtil
{
}
