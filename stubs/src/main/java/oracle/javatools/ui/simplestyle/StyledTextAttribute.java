// Stand-in for the IDE's text style: a font and a color.
package oracle.javatools.ui.simplestyle;

import java.awt.Color;
import java.awt.Font;

public class StyledTextAttribute
{
  public StyledTextAttribute(Font font, Color color)
  {
    _font = font;
    _color = color;
  }

  public Font getFont()
  {
    return _font;
  }

  public Color getColor()
  {
    return _color;
  }

  private final Font _font;
  private final Color _color;
}
