// Stand-in for the IDE's drawing helpers.
package oracle.bali.ewt.graphics;

import java.awt.Graphics;

public class GraphicUtils
{
  public static void drawString(Graphics g, String text, int x, int y)
  {
    if (text != null)
      g.drawString(text, x, y);
  }
}
