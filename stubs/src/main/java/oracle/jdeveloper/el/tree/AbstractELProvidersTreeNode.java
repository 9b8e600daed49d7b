// Stand-in for the IDE's AbstractELProvidersTreeNode.
package oracle.jdeveloper.el.tree;

public class AbstractELProvidersTreeNode
{
}
