// Stand-in for the IDE's base color editor panel: it holds a color and reports changes to it.
package oracle.bali.ewt.chooser.color;

import java.awt.Color;

import javax.swing.JPanel;

public class BaseColorEditor extends JPanel
{
  public BaseColorEditor()
  {
  }

  public Color getColor()
  {
    return _color;
  }

  /**
   * Keeps the color and lets the subclass show it.
   */
  protected void storeColor(Color color)
  {
    _color = color;
    colorChanged(color);
  }

  /**
   * Called when the held color changed; subclasses show it.
   */
  protected void colorChanged(Color newColor)
  {
  }

  /**
   * Reports a color the user picked to the property change listeners as "color".
   */
  protected void fireColorPropertyChange(Color oldColor, Color newColor)
  {
    _color = newColor;
    firePropertyChange("color", oldColor, newColor);
  }

  private Color _color;
}
