package oracle.jdeveloper.palette.wizard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;

/**
 * The panel of the named anchor wizard: the name of the anchor (its "name" attribute).
 */
public class AnchorPanel extends JPanel {
  private final JTextField _nameFld = new JTextField();

  public AnchorPanel() {
    jbInit();
  }

  private void jbInit() {
    setLayout(new GridBagLayout());
    JLabel nameLbl = new JLabel();
    // The label is bound to the name field, so it names that field.
    ResourceUtils.resLabel(nameLbl, _nameFld, EditorArb.getString(134));
    add(nameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // Weight 1.0 gives the field the extra width of the panel. Padding 200 widens it by 200 pixels
    // beyond its preferred width.
    add(_nameFld, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
  }

  public String getAnchorName() {
    // Returned as typed, untrimmed.
    return _nameFld.getText();
  }

  public void setAnchorName(String name) {
    _nameFld.setText(name);
  }

  /**
   * Returns the field to receive the cursor focus when the wizard is shown.
   */
  public Component getInitialFocus() {
    return _nameFld;
  }
}
