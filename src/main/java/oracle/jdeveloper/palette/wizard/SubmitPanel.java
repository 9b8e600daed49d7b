/*
 * Builds a two-row form with a name field above a value field, each paired with its label through
 * ResourceUtils. Callers fill it with setName and setValue and read it back with getName and
 * getValue, and getInitialFocus names the name field as the one to focus first.
 */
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
 * A name and a value: the panel of the button wizards (submit, reset, button) and of the
 * jsp:param wizard.
 */
public class SubmitPanel extends JPanel {
  private final JTextField _nameFld = new JTextField();
  private final JTextField _valueFld = new JTextField();

  public SubmitPanel() {
    jbInit();
  }

  private void jbInit() {
    setLayout(new GridBagLayout());
    JLabel nameLbl = new JLabel();
    JLabel valueLbl = new JLabel();
    ResourceUtils.resLabel(nameLbl, _nameFld, EditorArb.getString(12));
    ResourceUtils.resLabel(valueLbl, _valueFld, EditorArb.getString(13));
    // Labels sit in column 0 with no stretch, and fields in column 1 have weightx 1.0, so only the
    // fields grow when the panel widens; ipadx 200 makes each field at least 200 pixels wider than
    // its minimum.
    add(nameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_nameFld, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
    add(valueLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_valueFld, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
  }

  /**
   * This overrides Component.getName, so the panel's component name is whatever the name field
   * holds.
   */
  public String getName() {
    return _nameFld.getText();
  }

  public void setName(String name) {
    _nameFld.setText(name);
  }

  public String getValue() {
    return _valueFld.getText();
  }

  public void setValue(String value) {
    _valueFld.setText(value);
  }

  public JTextField getNameField() {
    return _nameFld;
  }

  public JTextField getValueField() {
    return _valueFld;
  }

  public Component getInitialFocus() {
    return _nameFld;
  }
}
