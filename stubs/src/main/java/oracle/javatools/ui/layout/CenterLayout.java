// Stand-in for the IDE's layout that centres each child at its preferred size.
package oracle.javatools.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class CenterLayout implements LayoutManager
{
  public CenterLayout()
  {
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    Dimension size = new Dimension();
    for (Component c : parent.getComponents())
    {
      Dimension d = c.getPreferredSize();
      size.width = Math.max(size.width, d.width);
      size.height = Math.max(size.height, d.height);
    }
    Insets in = parent.getInsets();
    size.width += in.left + in.right;
    size.height += in.top + in.bottom;
    return size;
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    int w = parent.getWidth() - in.left - in.right;
    int h = parent.getHeight() - in.top - in.bottom;
    for (Component c : parent.getComponents())
    {
      Dimension d = c.getPreferredSize();
      int cw = Math.min(d.width, w);
      int ch = Math.min(d.height, h);
      c.setBounds(in.left + (w - cw) / 2, in.top + (h - ch) / 2, cw, ch);
    }
  }
}
