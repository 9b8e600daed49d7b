// Stand-in for the IDE's color pane: it hands on to a JColorChooser and reports the selected color
// as the "selectedColor" property.
package oracle.bali.ewt.chooser.color;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

import oracle.bali.ewt.model.TwoDModel;

public class CustomColorPane extends JPanel
{
  public CustomColorPane()
  {
    super(new BorderLayout());
    add(_chooser, BorderLayout.CENTER);
    _chooser.getSelectionModel().addChangeListener(e ->
    {
      Color old = _selected;
      _selected = _chooser.getColor();
      firePropertyChange("selectedColor", old, _selected);
    });
  }

  public Color getSelectedColor()
  {
    return _selected;
  }

  public void setSelectedColor(Color color)
  {
    if (color != null)
      _chooser.setColor(color);
    _selected = color;
  }

  public Color getCurrentColor()
  {
    return _current;
  }

  public void setCurrentColor(Color color)
  {
    _current = color;
  }

  public TwoDModel getCustomColorPalette()
  {
    return _palette;
  }

  public void setCustomColorPalette(TwoDModel palette)
  {
    _palette = palette;
  }

  private final JColorChooser _chooser = new JColorChooser();
  private Color _selected;
  private Color _current;
  private TwoDModel _palette;
}
