// Stand-in for the IDE's RootTreeNode.
package oracle.jdeveloper.el.tree;

public class RootTreeNode
{
}
