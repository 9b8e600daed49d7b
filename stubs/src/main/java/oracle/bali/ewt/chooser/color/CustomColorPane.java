// Stand-in for the IDE's color pane: it hands on to a JColorChooser, with a field where a color is
// typed (#RRGGBB), and reports the selected color as the "selectedColor" property.
package oracle.bali.ewt.chooser.color;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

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
    // a colour typed as #RRGGBB is selected
    add(_field, BorderLayout.SOUTH);
    _field.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        typed();
      }

      public void removeUpdate(DocumentEvent e)
      {
        typed();
      }

      public void changedUpdate(DocumentEvent e)
      {
      }
    });
  }

  private void typed()
  {
    try
    {
      _chooser.setColor(Color.decode(_field.getText().trim()));
    }
    catch (NumberFormatException e)
    {
      // not a colour (yet)
    }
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
  private final JTextField _field = new JTextField();
  private Color _selected;
  private Color _current;
  private TwoDModel _palette;
}
