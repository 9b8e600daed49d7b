// Stand-in for the IDE's PropertyProviderTreeNode.
package oracle.jdeveloper.el.tree;

public class PropertyProviderTreeNode
{
}
