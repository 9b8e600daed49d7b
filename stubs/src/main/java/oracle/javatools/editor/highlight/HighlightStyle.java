// Stand-in for the IDE's editor highlight style.
package oracle.javatools.editor.highlight;

import java.awt.Color;

public class HighlightStyle
{
  private final String _id;
  private final String _name;
  private final int _priority;
  private final Color _foreground;
  private final Color _background;
  private final int _fontStyle;
  private final int _underlineStyle;
  private final Color _underlineColor;

  public HighlightStyle(String id, String name, int priority, Color foreground, Color background,
                        int fontStyle, int underlineStyle, Color underlineColor)
  {
    _id = id;
    _name = name;
    _priority = priority;
    _foreground = foreground;
    _background = background;
    _fontStyle = fontStyle;
    _underlineStyle = underlineStyle;
    _underlineColor = underlineColor;
  }

  public String getId()
  {
    return _id;
  }

  public String getName()
  {
    return _name;
  }

  public int getPriority()
  {
    return _priority;
  }

  public Color getForeground()
  {
    return _foreground;
  }

  public Color getBackground()
  {
    return _background;
  }

  public int getFontStyle()
  {
    return _fontStyle;
  }

  public int getUnderlineStyle()
  {
    return _underlineStyle;
  }

  public Color getUnderlineColor()
  {
    return _underlineColor;
  }
}
