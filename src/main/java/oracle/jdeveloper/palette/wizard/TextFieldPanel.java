/*
 * Builds a form for the settings of a text field: name, value, size, max length and a read-only
 * check box, plus an optional property row. The setters and getters read and write the widgets'
 * text or selection directly, so the panel keeps no copy of the values. The constructor flag
 * decides whether the property row is built at all. When the flag is true, _propertyFld stays
 * null, setProperty does nothing and getProperty returns null.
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
 * A panel for setting the text field parameters an html text field
 */
public class TextFieldPanel extends JPanel {

  /**
   * Passes false, so the default panel includes the property row.
   */
  public TextFieldPanel() {
    this(false);
  }

  public TextFieldPanel(boolean htmlNS) {
    try {
      // Any exception raised while building the layout is printed and then dropped, so
      // construction still completes.
      jbInit(htmlNS);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit(boolean htmlNS) throws Exception {
    // Rows 0, 2 and 4 are used, then 5 and possibly 6. GridBagLayout gives the empty rows 1 and 3
    // no height.
    setLayout(new GridBagLayout());

    final JLabel _nameLbl = new JLabel();
    final JLabel _valueLbl = new JLabel();
    final JLabel _sizeLbl = new JLabel();
    final JLabel _maxLengthLbl = new JLabel();

    // Each label gets its text from an EditorArb string and is paired with the field it describes.
    // The fields already exist here because they are initialized at their declarations.
    ResourceUtils.resLabel(_nameLbl, _nameFld,
                           EditorArb.getString(12));
    ResourceUtils.resLabel(_valueLbl, _valueFld,
                           EditorArb.getString(13));
    ResourceUtils.resLabel(_sizeLbl, _sizeFld,
                           EditorArb.getString(34));
    ResourceUtils.resLabel(_maxLengthLbl, _maxLengthFld,
                           EditorArb.getString(56));

    ResourceUtils.resButton(_readOnlyBtn,
                 EditorArb.getString(57));

    // pLbl and _propertyFld are created only when htmlNS is false, and the second !htmlNS check
    // below relies on them being non-null.
    JLabel pLbl = null;
    if (!htmlNS) {
        pLbl = new JLabel();
        _propertyFld = new JTextField();
        ResourceUtils.resLabel(pLbl,_propertyFld, EditorArb.getString(97));
    }

    add(_nameLbl,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    // The name field spans columns 1 and 2, and its ipadx of 200 widens it by 200 pixels beyond
    // its natural size.
    add(_nameFld,
        new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 5), 200, 0));

    add(_valueLbl,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    add(_valueFld,
        new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 5), 0, 0));

    add(_sizeLbl,
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    // Size and max length share row 4: the size field in column 1 and the max-length label and
    // field in columns 2 and 3. The max-length field gets 40 pixels of ipadx.
    add(_sizeFld,
        new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 5), 0, 0));
    add(_maxLengthLbl,
        new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    add(_maxLengthFld,
        new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 5), 40, 0));
   // i is the next free row. With the property row, the property takes row 5 and the check box
   // moves to row 6; with htmlNS true, the check box sits at row 5.
   int i = 5;
   if (!htmlNS) {
     add(pLbl,
        new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
     add(_propertyFld,
        new GridBagConstraints(1, i, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 5), 0, 0));
     i++;
   }

    add(_readOnlyBtn,
        new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 5), 0, 0));
    _nameFld.requestFocus();
  }

  /**
   * Overrides Component.setName, so it sets the name field's text rather than the component's own
   * name. getName below likewise returns that text.
   */
  public void setName(String name) {
    _nameFld.setText(name);
  }

  public JTextField getNameFld() {
    return _nameFld;
  }

  public void setValue(String value) {
    _valueFld.setText(value);
  }

  public JTextField getValueFld() {
    return _valueFld;
  }

  public void setIsReadOnly(boolean readonly) {
    _readOnlyBtn.setSelected(readonly);
  }

  public boolean isReadOnly() {
    return _readOnlyBtn.isSelected();
  }

  public JTextField getSizeFld() {
    return _sizeFld;
  }

  public void setSizeLength(String size) {
    _sizeFld.setText(size);
  }

  public void setMax(String max) {
    _maxLengthFld.setText(max);
  }

  public JTextField getMaxField() {
    return _maxLengthFld;
  }

  public String getName() {
    return _nameFld.getText();
  }

  public String getValue() {
    return _valueFld.getText();
  }

  public String getMaxLength() {
    return _maxLengthFld.getText();
  }

  public String getFieldSize() {
    return _sizeFld.getText();
  }

  public Component getInitialFocus() {
    return _nameFld;
  }

  /**
   * Ignored when the panel was built without the property row.
   */
  public void setProperty(String p) {
    if (_propertyFld != null) {
        _propertyFld.setText(p);
    }
  }

  public String getProperty() {
   // Returns null when there is no property row, which is distinct from the empty string an empty
   // field returns.
   return _propertyFld != null? _propertyFld.getText() : null;
  }

  /**
   * Initialized at declaration, so these components exist before the constructor calls jbInit.
   */
  private final JCheckBox _readOnlyBtn = new JCheckBox();

  private final JTextField _nameFld = new JTextField();
  private final JTextField _valueFld = new JTextField();
  private final JTextField _sizeFld = new JTextField();
  private final JTextField _maxLengthFld = new JTextField();
  private JTextField _propertyFld;
}
