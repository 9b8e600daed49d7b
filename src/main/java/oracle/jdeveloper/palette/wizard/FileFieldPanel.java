/*
 * Builds a form for a file input field, with label and text field rows stacked in a grid and the
 * disabled check box spanning both columns below them. The forHtml flag given at construction
 * decides once whether a property row is added. After that the getters and setters read and write
 * the controls directly. The property accessors also work when that row was never built.
 */
package oracle.jdeveloper.palette.wizard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;

/**
 * The panel of the file field (input type="file") wizard: name, size and disabled state, and,
 * for a tag library's file field (not plain HTML), the bean property it is bound to.
 */
public class FileFieldPanel extends JPanel {
  private final JTextField _nameFld = new JTextField();
  private final JTextField _sizeFld = new JTextField();
  private final JCheckBox _disabledBox = new JCheckBox();
  /**
   * Only for a tag library's field; null for plain HTML.
   */
  private JTextField _propertyFld;

  public FileFieldPanel() {
    // The no-argument form builds the plain HTML layout, which has no property row.
    this(true);
  }

  public FileFieldPanel(boolean forHtml) {
    jbInit(forHtml);
  }

  private void jbInit(boolean forHtml) {
    setLayout(new GridBagLayout());
    JLabel nameLbl = new JLabel();
    JLabel sizeLbl = new JLabel();
    ResourceUtils.resLabel(nameLbl, _nameFld, EditorArb.getString(12));
    ResourceUtils.resLabel(sizeLbl, _sizeFld, EditorArb.getString(34));
    ResourceUtils.resButton(_disabledBox, EditorArb.getString(135));
    // Rows are numbered as they are added, so the check box lands on the first free row: row 2 for
    // plain HTML, row 3 when the property row is present.
    int row = 0;
    _addRow(nameLbl, _nameFld, row++);
    _addRow(sizeLbl, _sizeFld, row++);
    if (!forHtml) {
      JLabel propertyLbl = new JLabel();
      // The property field is created only here, so it stays null for plain HTML, and both
      // property accessors check for that.
      _propertyFld = new JTextField();
      ResourceUtils.resLabel(propertyLbl, _propertyFld, EditorArb.getString(97));
      _addRow(propertyLbl, _propertyFld, row++);
    }
    add(_disabledBox, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * The label goes in column 0 with no stretch. The field goes in column 1, takes all extra width
   * (weightx 1.0) and asks for 200 pixels beyond its preferred width.
   */
  private void _addRow(JLabel label, Component field, int row) {
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
  }

  public String getName() {
    return _nameFld.getText();
  }

  public void setName(String name) {
    _nameFld.setText(name);
  }

  public String getSizeNo() {
    return _sizeFld.getText();
  }

  public void setSizeNo(String size) {
    _sizeFld.setText(size);
  }

  public boolean isDisabled() {
    return _disabledBox.isSelected();
  }

  public void setDisabled(boolean disabled) {
    _disabledBox.setSelected(disabled);
  }

  /**
   * The bound property; null for plain HTML, which has no property field.
   */
  public String getProperty() {
    return (_propertyFld != null) ? _propertyFld.getText() : null;
  }

  public void setProperty(String property) {
    // For plain HTML the value is dropped, so callers can set it without knowing which layout was
    // built.
    if (_propertyFld != null)
      _propertyFld.setText(property);
  }

  public Component getInitialFocus() {
    // Focus starts on the name field, the first row in both layouts.
    return _nameFld;
  }
}
