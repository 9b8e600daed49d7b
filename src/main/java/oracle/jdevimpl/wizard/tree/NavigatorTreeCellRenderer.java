/*
 * Draws each NavigatorTreeNode in a JTree with the node's own label and, when it has one, its own
 * icon; any other value keeps the default rendering. The superclass sets up the cell first, and
 * this class then overwrites only the text and the icon.
 */
package oracle.jdevimpl.wizard.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renders NavigatorTreeNodes with their label and their own icon. It takes its fonts and colours
 * from the renderer the tree had before, so the tree keeps its look.
 */
public class NavigatorTreeCellRenderer extends DefaultTreeCellRenderer
{
  public NavigatorTreeCellRenderer()
  {
    // With no old renderer the instanceof check below fails, so the DefaultTreeCellRenderer
    // defaults stand.
    this(null);
  }

  public NavigatorTreeCellRenderer(TreeCellRenderer oldRenderer)
  {
    super();
    // A null renderer, or any renderer that is not a DefaultTreeCellRenderer, is ignored, because
    // only that class has these colour getters.
    if (oldRenderer instanceof DefaultTreeCellRenderer)
    {
      DefaultTreeCellRenderer old = (DefaultTreeCellRenderer)oldRenderer;
      setFont(old.getFont());
      setTextSelectionColor(old.getTextSelectionColor());
      setTextNonSelectionColor(old.getTextNonSelectionColor());
      setBackgroundSelectionColor(old.getBackgroundSelectionColor());
      setBackgroundNonSelectionColor(old.getBackgroundNonSelectionColor());
      setBorderSelectionColor(old.getBorderSelectionColor());
    }
  }

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean selected, boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus)
  {
    // The superclass applies the selection colours, the focus border and the leaf, open or closed
    // icon for this state; overwriting only text and icon afterwards keeps that styling.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if (value instanceof NavigatorTreeNode)
    {
      NavigatorTreeNode node = (NavigatorTreeNode)value;
      setText(node.getLabel());
      Icon icon = node.getIcon();
      // A node without an icon keeps the icon the superclass just picked.
      if (icon != null)
        setIcon(icon);
    }
    // The same component is returned for every cell; Swing only paints it and does not keep it for
    // each row.
    return this;
  }
}
