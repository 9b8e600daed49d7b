// Stand-in for the IDE's tree of what an EL expression can reach at a location: the variable
// providers and their variables and properties.
package oracle.jdeveloper.el.tree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import oracle.ide.Context;
import oracle.jdeveloper.el.ELType;

public class ELProvidersJTree extends JTree
{
  public ELProvidersJTree(Context context, Object location, ELType type, boolean rootVisible)
  {
    super(new DefaultTreeModel(new RootTreeNode(context, location, type)));
    setRootVisible(rootVisible);
    setShowsRootHandles(true);
  }
}
