// Stand-in for the IDE's node of the EL providers tree: a displayable with lazily made children.
package oracle.jdeveloper.el.tree;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;

import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.jdeveloper.el.ELType;

public abstract class AbstractELProvidersTreeNode implements TreeNode
{
  private final TreeNode _parent;
  private final Displayable _displayable;
  private Vector _children;

  protected AbstractELProvidersTreeNode(TreeNode parent, Displayable displayable)
  {
    _parent = parent;
    _displayable = displayable;
  }

  public Displayable getDisplayable()
  {
    return _displayable;
  }

  /** The children, made on first use. */
  protected Vector lazilyGetChildren()
  {
    return new Vector();
  }

  private Vector childList()
  {
    if (_children == null)
    {
      Vector made = lazilyGetChildren();
      _children = made == null ? new Vector() : made;
    }
    return _children;
  }

  /** Whether the node can be inserted into an expression at the location. */
  public boolean canInsert(Context context, Object location, ELType elType)
  {
    return false;
  }

  /** Inserts the node into the expression being edited in the text component. */
  public void doInsert(Context context, Object location, ELType elType, boolean isEditingBody,
                       String exprStart, JTextComponent elTextComponent)
  {
  }

  public TreeNode getChildAt(int index)
  {
    return (TreeNode) childList().get(index);
  }

  public int getChildCount()
  {
    return childList().size();
  }

  public TreeNode getParent()
  {
    return _parent;
  }

  public int getIndex(TreeNode node)
  {
    return childList().indexOf(node);
  }

  public boolean getAllowsChildren()
  {
    return true;
  }

  public boolean isLeaf()
  {
    return getChildCount() == 0;
  }

  public Enumeration<? extends TreeNode> children()
  {
    return Collections.enumeration(childList());
  }

  public String toString()
  {
    return _displayable == null ? "" : _displayable.getShortLabel();
  }
}
