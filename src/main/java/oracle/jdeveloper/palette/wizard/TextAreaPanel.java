/*
 * Lays out a text area's attributes as a form: name, columns and rows fields, an optional property
 * field, then read-only and disabled check boxes. The constructor flag decides once whether the
 * property row exists, and the accessors read and write the controls directly as strings and
 * booleans.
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
 * The panel of the text area wizard: name, columns, rows, read-only and disabled state, and, for
 * a tag library's text area (not plain HTML), the bean property it is bound to.
 */
public class TextAreaPanel extends JPanel {
  private final JTextField _nameFld = new JTextField();
  private final JTextField _columnsFld = new JTextField();
  private final JTextField _rowsFld = new JTextField();
  private final JCheckBox _readOnlyBox = new JCheckBox();
  private final JCheckBox _disabledBox = new JCheckBox();
  /**
   * Only for a tag library's text area; null for plain HTML.
   */
  private JTextField _propertyFld;

  public TextAreaPanel() {
    // The no-argument form builds the plain HTML variant, which has no property field.
    this(true);
  }

  public TextAreaPanel(boolean forHtml) {
    jbInit(forHtml);
  }

  private void jbInit(boolean forHtml) {
    setLayout(new GridBagLayout());
    JLabel nameLbl = new JLabel();
    JLabel columnsLbl = new JLabel();
    JLabel rowsLbl = new JLabel();
    ResourceUtils.resLabel(nameLbl, _nameFld, EditorArb.getString(12));
    ResourceUtils.resLabel(columnsLbl, _columnsFld, EditorArb.getString(42));
    ResourceUtils.resLabel(rowsLbl, _rowsFld, EditorArb.getString(41));
    ResourceUtils.resButton(_readOnlyBox, EditorArb.getString(57));
    ResourceUtils.resButton(_disabledBox, EditorArb.getString(135));
    // Rows are counted so the check boxes land below whatever fields were added: with forHtml true
    // the fields take rows 0 to 2 and the boxes rows 3 and 4, while with false the property takes
    // row 3 and the boxes move to rows 4 and 5.
    int row = 0;
    _addRow(nameLbl, _nameFld, row++);
    _addRow(columnsLbl, _columnsFld, row++);
    _addRow(rowsLbl, _rowsFld, row++);
    if (!forHtml) {
      JLabel propertyLbl = new JLabel();
      _propertyFld = new JTextField();
      ResourceUtils.resLabel(propertyLbl, _propertyFld, EditorArb.getString(97));
      _addRow(propertyLbl, _propertyFld, row++);
    }
    // Both boxes span the two columns; the read-only box drops its bottom inset and the disabled
    // box its top inset, so the pair sits close together with 5 pixels around the outside.
    add(_readOnlyBox, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    add(_disabledBox, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
  }

  /**
   * Every row uses the same scheme: a fixed label at column 0, and a field at column 1 that takes
   * all extra width and is padded 200 pixels beyond its minimum.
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

  /**
   * Columns and rows come back exactly as typed, neither trimmed nor parsed, so any number check
   * falls to the caller.
   */
  public String getColumns() {
    return _columnsFld.getText();
  }

  public void setColumns(String columns) {
    _columnsFld.setText(columns);
  }

  public String getRows() {
    return _rowsFld.getText();
  }

  public void setRows(String rows) {
    _rowsFld.setText(rows);
  }

  public boolean isReadOnly() {
    return _readOnlyBox.isSelected();
  }

  public void setReadOnly(boolean readOnly) {
    _readOnlyBox.setSelected(readOnly);
  }

  public boolean isDisabled() {
    return _disabledBox.isSelected();
  }

  public void setDisable(boolean disabled) {
    _disabledBox.setSelected(disabled);
  }

  /**
   * The bound property; null for plain HTML, which has no property field.
   */
  public String getProperty() {
    return (_propertyFld != null) ? _propertyFld.getText() : null;
  }

  public void setProperty(String property) {
    // Without a property field the call is ignored, so the value is dropped rather than stored.
    if (_propertyFld != null)
      _propertyFld.setText(property);
  }

  public Component getInitialFocus() {
    return _nameFld;
  }
}
