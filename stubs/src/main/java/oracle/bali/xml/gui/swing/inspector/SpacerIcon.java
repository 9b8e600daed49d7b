// Stand-in for the IDE's empty icon that keeps space.
package oracle.bali.xml.gui.swing.inspector;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class SpacerIcon implements Icon
{
  public SpacerIcon(int width, int height)
  {
    _width = width;
    _height = height;
  }

  public static Icon createHorizonalSpacer(int width)
  {
    return new SpacerIcon(width, 1);
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
  }

  public int getIconWidth()
  {
    return _width;
  }

  public int getIconHeight()
  {
    return _height;
  }

  private final int _width;
  private final int _height;
}
