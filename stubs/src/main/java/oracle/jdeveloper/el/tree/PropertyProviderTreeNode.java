// Stand-in for the IDE's node of the EL providers tree for a variable provider or one of its
// variables or properties; its children are the properties the provider gives for its path.
package oracle.jdeveloper.el.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import oracle.ide.Context;
import oracle.ide.model.DefaultDisplayable;
import oracle.ide.model.Displayable;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.el.VariableProvider;

public class PropertyProviderTreeNode extends AbstractELProvidersTreeNode
{
  private final VariableProvider _provider;
  private final List<String> _tokens;
  private final Context _context;
  private final Object _location;
  private final ELType _type;

  /** The node of a provider (empty path) or of the property at the end of the path. */
  public PropertyProviderTreeNode(TreeNode parent, Displayable displayable,
                                  VariableProvider provider, List<String> tokens,
                                  Context context, Object location, ELType type)
  {
    super(parent, displayable);
    _provider = provider;
    _tokens = new ArrayList<String>(tokens);
    _context = context;
    _location = location;
    _type = type;
  }

  static PropertyProviderTreeNode forProvider(TreeNode parent, final VariableProvider provider,
                                              Context context, Object location, ELType type)
  {
    Displayable label = new DefaultDisplayable()
    {
      public String getShortLabel()
      {
        return provider.getShortLabel();
      }
    };
    return new PropertyProviderTreeNode(parent, label, provider, new ArrayList<String>(),
                                        context, location, type);
  }

  public VariableProvider getVariableProvider()
  {
    return _provider;
  }

  /** The names of the node's path from its provider; empty for a provider node. */
  public List<String> getTokens()
  {
    return new ArrayList<String>(_tokens);
  }

  /** The expression (without ${ } or #{ }) of the node's path; empty for a provider node. */
  public String getExpression()
  {
    return ELManager.getELManager().getExpression(_tokens);
  }

  protected Vector lazilyGetChildren()
  {
    Vector children = new Vector();
    Set found = _tokens.isEmpty() ? _provider.getVariables(_context, _location, _type)
                                  : _provider.getProperties(_context, _location, _type,
                                                            new ArrayList<String>(_tokens));
    if (found == null)
    {
      return children;
    }
    for (Iterator it = found.iterator(); it.hasNext(); )
    {
      Object o = it.next();
      if (o instanceof Property)
      {
        Property p = (Property) o;
        List<String> path = new ArrayList<String>(_tokens);
        path.add(p.getShortLabel());
        children.add(new PropertyProviderTreeNode(this, p, _provider, path, _context, _location,
                                                  _type));
      }
    }
    return children;
  }
}
