// Stand-in for the IDE's root of the EL providers tree: a node for each variable provider that
// supports the context, then the nodes of the registered tree node providers.
package oracle.jdeveloper.el.tree;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.tree.TreeNode;

import oracle.ide.Context;
import oracle.ide.model.DefaultDisplayable;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.VariableProvider;

public class RootTreeNode extends AbstractELProvidersTreeNode
{
  private static final List<TreeNodeProvider> PROVIDERS =
    new CopyOnWriteArrayList<TreeNodeProvider>();

  private final Context _context;
  private final Object _location;
  private final ELType _type;

  public RootTreeNode(Context context, Object location, ELType type)
  {
    super(null, new DefaultDisplayable());
    _context = context;
    _location = location;
    _type = type;
  }

  public static void registerTreeNodeProvider(TreeNodeProvider provider)
  {
    if (provider != null && !PROVIDERS.contains(provider))
    {
      PROVIDERS.add(provider);
    }
  }

  protected Vector lazilyGetChildren()
  {
    Vector children = new Vector();
    for (VariableProvider provider :
         ELManager.getELManager().getVariableProviders(_context, _location, _type))
    {
      children.add(PropertyProviderTreeNode.forProvider(this, provider, _context, _location,
                                                        _type));
    }
    for (TreeNodeProvider provider : PROVIDERS)
    {
      TreeNode[] nodes = provider.getTreeNodes(this, _context, _location, _type);
      if (nodes != null)
      {
        for (TreeNode node : nodes)
        {
          children.add(node);
        }
      }
    }
    return children;
  }
}
