// Stand-in for the IDE's DeployableTextNode.
package oracle.ide.model;

public class DeployableTextNode
{
}
