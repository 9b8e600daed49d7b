// Stand-in for the IDE's color choice control.
package oracle.ide.controls;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JColorChooser;

import oracle.bali.ewt.chooser.color.CustomColorPane;
import oracle.bali.ewt.model.TwoDModel;

public class CustomColorChoice extends JButton
{
  private static TwoDModel _customPalette;

  private Color _selected;
  private boolean _custom;

  public CustomColorChoice()
  {
    setIcon(new ColorIcon(null));
    addActionListener(e -> {
      Color c = JColorChooser.showDialog(this, getName(), _selected);
      if (c != null)
      {
        setSelectedColor(c);
        _custom = true;
      }
    });
  }

  public Color getSelectedColor()
  {
    return _selected;
  }

  public void setSelectedColor(Color color)
  {
    _selected = color;
    _custom = false;
    setIcon(new ColorIcon(color));
  }

  /** Whether the user may edit the custom colors. */
  public void setEditAllowed(boolean allowed)
  {
    _editAllowed = allowed;
  }

  /** The pane that shows this choice's colors, made on first use. */
  public CustomColorPane getCustomColorPane()
  {
    if (_pane == null)
    {
      _pane = new CustomColorPane();
      _pane.setSelectedColor(_selected);
      _pane.setEnabled(_editAllowed);
    }
    return _pane;
  }

  private boolean _editAllowed;
  private CustomColorPane _pane;

  public boolean isCustomColorSelected()
  {
    return _custom;
  }

  /** The palette of custom colors shared by color choices (none until one is set). */
  public static TwoDModel getCustomPalette()
  {
    return _customPalette;
  }

  public static void setCustomPalette(TwoDModel palette)
  {
    _customPalette = palette;
  }
}
