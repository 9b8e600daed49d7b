/*
 * Builds a small GridBagLayout form with name and value text fields plus one row that depends on
 * the mode: a property text field when forHtml is false, or a checkbox when forHtml is true. The
 * constructor chooses the mode once. The accessors for the optional row cope with the control that
 * is absent: getProperty returns null and setProperty does nothing in HTML mode, while the
 * checkbox object always exists but is only placed on the panel in HTML mode.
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

import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;

/**
 * This class allows a user to add a CheckBoxPanel in one
 * of his wizards.  It sets up a consistent user interface to
 * add a CheckBoxPanel
 */
public class CheckBoxPanel extends JPanel {
  private final JTextField _nameFld = new JTextField();
  private final JTextField _valueFld = new JTextField();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JTextField _propertyFld;
  private final JCheckBox _checkBox = new JCheckBox();
  private Context _context;

  public CheckBoxPanel() {
    this(false);
  }
  
  /**
   * Any exception from building the layout is printed and swallowed, so the caller still gets a
   * panel, possibly with only some rows added.
   */
  public CheckBoxPanel(boolean forHtml) {
    try {
      jbInit(forHtml);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit(boolean forHtml) throws Exception{
    this.setLayout(gridBagLayout1);
    JLabel _nameLbl = new JLabel();
    JLabel _valueLbl = new JLabel();
    JLabel pLbl = null;
    ResourceUtils.resLabel(_nameLbl, _nameFld, EditorArb.getString(12));
    ResourceUtils.resLabel(_valueLbl, _valueFld, EditorArb.getString(13));
    // _propertyFld is only created here, so it stays null in HTML mode; the property accessors
    // below rely on that null check.
    if (!forHtml) {
      pLbl = new JLabel();
      _propertyFld = new JTextField();
      ResourceUtils.resLabel(pLbl, _propertyFld, EditorArb.getString(97));
    } else {
      ResourceUtils.resButton(_checkBox, EditorArb.getString(15));
    }

    this.add(_nameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(_nameFld, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(_valueLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // ipadx 200 widens the value field's minimum size by 200 pixels, so the second column is at
    // least that wide for every row.
    this.add(_valueFld, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
    if (!forHtml) {
      this.add(pLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      this.add(_propertyFld, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
    } else {
      // The checkbox goes on row 3, which leaves row 2 empty in HTML mode; GridBagLayout gives an
      // empty row no height, so no gap appears.
      this.add(_checkBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }
    
        
  }

  /**
   * Returns the name of the parameter being added to the tab.
   */
  public String getName() {
    // Overrides Component.getName, so the component's name is replaced by the typed parameter
    // name; setName likewise writes to the text field instead of naming the component.
    return _nameFld.getText();
  }

  /**
   * Returns the value of the paramater being added to the tab.
   */
  public String getValue() {
    return _valueFld.getText();
  }

  /**
   * Returns the field to receive the cursor focus when
   * the wizard is shown.
   */
  public Component getInitialFocus() {
    return _nameFld;
  }

  /**
   * The checkbox field is final and never null, so this returns the selection state; outside HTML
   * mode the box is not on screen and reports false unless setChecked was called.
   */
  public boolean isChecked() {
    return (_checkBox != null) ? _checkBox.isSelected() : false;
  }

  public void setValue(String value) {
    _valueFld.setText(value);
  }

  public void setName(String name) {
    _nameFld.setText(name);
  }
  
  public void setChecked(boolean checked) {
    if (_checkBox != null)
      _checkBox.setSelected(checked);
  }
  
  public void setProperty(String p) {
    if (_propertyFld != null)
      _propertyFld.setText(p);
  }
  
  public String getProperty() {
    return (_propertyFld != null) ? _propertyFld.getText() : null;
  }
}
