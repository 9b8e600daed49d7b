// Stand-in for the IDE's property display panel.
package oracle.ide.inspector;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.inspector.multi.MultiObjectModel;

// A panel with a row for each property of its layout.
public class PropertyDisplayPanel extends JPanel
{
  private final PropertyDisplayPanelLayout _layout;
  private MultiObjectModel _model;

  public PropertyDisplayPanel(PropertyDisplayPanelLayout layout)
  {
    _layout = layout;
  }

  public PropertyDisplayPanelLayout getPropertyLayout()
  {
    return _layout;
  }

  public MultiObjectModel getModel()
  {
    return _model;
  }

  // Builds the rows (one labelled row per property of the layout) for the model.
  public void render(MultiObjectModel model)
  {
    _model = model;
    removeAll();
    java.util.List<String> props = _layout.getProperties();
    setLayout(new GridLayout(Math.max(1, props.size()), 1));
    for (String p : props)
    {
      add(new JLabel(p));
    }
    revalidate();
  }

  // Takes the model's new values without rebuilding the rows.
  public void updateOnly(MultiObjectModel model)
  {
    _model = model;
    repaint();
  }
}
