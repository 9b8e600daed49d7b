package oracle.jdevimpl.wizard.tree;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a wizard's navigator tree: a label and an icon. Folder nodes allow children; leaves
 * do not.
 */
public class NavigatorTreeNode extends DefaultMutableTreeNode
{
  private String _label;
  private Icon _icon;

  public NavigatorTreeNode(String label, boolean allowsChildren, Icon icon)
  {
    super(label, allowsChildren);
    _label = label;
    _icon = icon;
  }

  public String getLabel()
  {
    return _label;
  }

  public void setLabel(String label)
  {
    _label = label;
    // Keeps the user object equal to the label, so code that reads the user object sees the same
    // text as getLabel.
    setUserObject(label);
  }

  public Icon getIcon()
  {
    return _icon;
  }

  public void setIcon(Icon icon)
  {
    _icon = icon;
  }

  @Override
  public String toString()
  {
    // Never returns null, so a node with a null label renders as an empty row.
    return (_label != null) ? _label : "";
  }
}
