// Stand-in for the IDE's DeployEvent.
package oracle.jdeveloper.deploy;

public class DeployEvent
{
}
