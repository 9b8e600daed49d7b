// Stand-in for the IDE's color helpers.
package oracle.bali.ewt.graphics;

import java.awt.Color;

public class ColorUtils
{
  /**
   * The color as an HTML hex value, e.g. "#e5a011".
   */
  public static String colorToHTML(Color color)
  {
    return String.format("#%06x", color.getRGB() & 0xffffff);
  }
}
