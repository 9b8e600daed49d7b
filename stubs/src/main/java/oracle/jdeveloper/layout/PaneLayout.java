// Stand-in for the IDE's split-pane layout; with one pane (the root) the component fills the container.
package oracle.jdeveloper.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

public class PaneLayout
  implements LayoutManager2
{
  public PaneLayout()
  {
  }

  public void addLayoutComponent(Component comp, Object constraints)
  {
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
  }

  public Dimension maximumLayoutSize(Container target)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container target)
  {
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return size(parent, false);
  }

  private Dimension size(Container parent, boolean preferred)
  {
    int w = 0;
    int h = 0;
    for (Component c : parent.getComponents())
    {
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
      w = Math.max(w, d.width);
      h = Math.max(h, d.height);
    }
    Insets in = parent.getInsets();
    return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
  }

  /**
   * Constraints are ignored and every component gets the whole area inside the insets, so
   * components overlap, unlike the IDE's PaneLayout, which splits the area among panes by their
   * PaneConstraints.
   */
  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    for (Component c : parent.getComponents())
    {
      c.setBounds(in.left, in.top, parent.getWidth() - in.left - in.right,
                  parent.getHeight() - in.top - in.bottom);
    }
  }
}
