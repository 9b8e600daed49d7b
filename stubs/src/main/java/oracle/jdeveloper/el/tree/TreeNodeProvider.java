// Stand-in for the IDE's source of extra nodes of the EL providers tree.
package oracle.jdeveloper.el.tree;

import javax.swing.tree.TreeNode;

import oracle.ide.Context;
import oracle.jdeveloper.el.ELType;

public interface TreeNodeProvider
{
  TreeNode[] getTreeNodes(TreeNode parent, Context context, Object location, ELType elType);
}
