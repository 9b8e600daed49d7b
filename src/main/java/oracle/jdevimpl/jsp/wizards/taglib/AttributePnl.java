/*
 * Builds the Add Attribute form and reads its entries back as a new TlAttribute. The constructor
 * lays out the labelled fields first and then fills in the suggested name. getAttributeInfo trims
 * every entry, turning an empty type into String and an empty default value into null.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.util.ResourceUtils;

/**
 * The panel of the Add Attribute dialog: the name and Java type of the new tag attribute, its
 * default value, and whether it is required and evaluated at request time. getAttributeInfo
 * hands the entries over as a TlAttribute.
 */
public class AttributePnl extends JPanel
{
  /** Types offered for an attribute; any other class name can be typed. */
  private static final String[] TYPES =
  { "String", "int", "boolean", "long", "double", "float", "Object" };

  private final JTextField _nameFld = new JTextField();
  private final JComboBox _typeBox = new JComboBox(TYPES);
  private final JTextField _defaultValueFld = new JTextField();
  private final JCheckBox _requiredBox = new JCheckBox();
  private final JCheckBox _requestTimeBox = new JCheckBox();

  /**
   * The layout is built before the name is set. Selecting the whole name means the first keystroke
   * replaces the suggestion.
   */
  public AttributePnl(String attrName)
  {
    jbInit();
    _nameFld.setText(attrName);
    _nameFld.selectAll();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    // An editable box lets a class name outside TYPES be typed in, not just chosen from the list.
    _typeBox.setEditable(true);
    JLabel nameLbl = new JLabel();
    JLabel typeLbl = new JLabel();
    JLabel defaultLbl = new JLabel();
    ResourceUtils.resLabel(nameLbl, _nameFld, "&Name:");
    ResourceUtils.resLabel(typeLbl, _typeBox, "&Type:");
    ResourceUtils.resLabel(defaultLbl, _defaultValueFld, "&Default Value:");
    ResourceUtils.resButton(_requiredBox, "&Required");
    ResourceUtils.resButton(_requestTimeBox, "&Evaluate at Request Time (rtexprvalue)");
    _addRow(nameLbl, _nameFld, 0);
    _addRow(typeLbl, _typeBox, 1);
    _addRow(defaultLbl, _defaultValueFld, 2);
    add(_requiredBox, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    // This last row's weighty of 1.0 takes up all spare height, so the rows above stay packed at
    // the top.
    add(_requestTimeBox, new GridBagConstraints(0, 4, 2, 1, 0.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
  }

  private void _addRow(JLabel label, Component field, int row)
  {
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // A weightx of 1.0 and an ipadx of 250 let every input column widen with the dialog and keep a
    // wide minimum.
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 250, 0));
  }

  /**
   * The attribute as entered; an empty type is String.
   */
  public TlAttribute getAttributeInfo()
  {
    TlAttribute attribute = new TlAttribute();
    attribute.setAttrName(_nameFld.getText().trim());
    // The editor's item holds the text as typed, even when it has not been committed as the
    // selected item.
    Object type = _typeBox.getEditor().getItem();
    String typeName = (type == null) ? "" : type.toString().trim();
    // For example, a type entered as "  " trims to "" and is stored as String.
    attribute.setAttrType(typeName.length() == 0 ? "String" : typeName);
    String defaultValue = _defaultValueFld.getText().trim();
    // A blank default is stored as null rather than as an empty string.
    attribute.setDefaultValue(defaultValue.length() == 0 ? null : defaultValue);
    attribute.setRequired(_requiredBox.isSelected());
    attribute.setEvaluateAtRequestTime(_requestTimeBox.isSelected());
    return attribute;
  }

  public Component getInitialFocus()
  {
    return _nameFld;
  }
}
