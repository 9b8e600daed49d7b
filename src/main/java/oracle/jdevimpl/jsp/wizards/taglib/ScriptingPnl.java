/*
 * Swing panel where the user describes one scripting variable of a tag: its name, how the name is
 * determined (fixed, taken from a tag attribute, or left to the tag handler), its type, its
 * VariableInfo scope and whether it is a new declaration. The constructor sets the context and the
 * labels, then jbInit groups the radio buttons, fills the attribute box from the context and lays
 * out the controls. actionPerformed keeps the attribute box enabled only while the from-attribute
 * button is chosen. getScriptingVar reads the current controls into a new TlScriptingVar, the
 * model that ScriptingMethods turns into getVariableInfo code.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.resource.WizardsArb;

public final class ScriptingPnl extends JPanel implements ActionListener {
    /**
     * Names of the VariableInfo scope constants; ScriptingMethods prefixes the chosen one with
     * "VariableInfo.", so each entry must match a constant name exactly.
     */
    private final String[] _scope =
    { "NESTED", "AT_BEGIN", "AT_END" };
    /**
     * Suggested variable types; the type box is made editable at the end of jbInit, so other class
     * names can be typed as well.
     */
    private final String[] _types =
    { "String", "boolean", "byte", "char", "double", "int", "float", "long",
      "Boolean", "Byte", "Character", "Double", "Integer", "Float", "Long" };

    /**
     * Makes the three name-determination buttons mutually exclusive; with fixed selected at start,
     * getScriptingVar always sees one of them selected.
     */
    private final ButtonGroup _group = new ButtonGroup();
    private JLabel _variableNameLbl = new JLabel();
    private JLabel _nameDeterminedLbl = new JLabel();
    private JTextField _variableNameFld = new JTextField();
  private JRadioButton _fixedBtn = new JRadioButton();
    private JRadioButton _fromAttributeBtn = new JRadioButton();
    private JComboBox _fromAttributeBox = new JComboBox();
    private JRadioButton _otherBtn = new JRadioButton();
    private JLabel _variableTypeLbl = new JLabel();
    private JComboBox _variableTypeBox = new JComboBox(this._types);
    private JLabel _scopeLbl = new JLabel();
    private JComboBox _scopeBox = new JComboBox(this._scope);
    private JCheckBox _newDeclarationBtn = new JCheckBox();
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private Context _context;
    private final TagUtils _utils = new TagUtils();

    public ScriptingPnl(Context ctx) {
        ResourceUtils.resLabel(this._variableNameLbl, this._variableNameFld,
                               WizardsArb.getString(230));
        ResourceUtils.resButton(this._fixedBtn, WizardsArb.getString(232));
        ResourceUtils.resButton(this._fromAttributeBtn,
                                WizardsArb.getString(233));
        ResourceUtils.resButton(this._otherBtn, WizardsArb.getString(244));
        ResourceUtils.resButton(this._newDeclarationBtn,
                                WizardsArb.getString(235));
        ResourceUtils.resLabel(this._scopeLbl, this._scopeBox,
                               WizardsArb.getString(227));
        ResourceUtils.resLabel(this._variableTypeLbl, this._variableTypeBox,
                               WizardsArb.getString(234));
        ResourceUtils.resLabel(this._nameDeterminedLbl, this._variableNameFld,
                               WizardsArb.getString(231));
        // Default name shown until the user edits it; getScriptingVar copies whatever text the
        // field holds, even an empty one.
        this._variableNameFld.setText("newVariable");
        // The context has to be set before jbInit runs, because jbInit fills the attribute box
        // from it.
        this.setContext(ctx);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this._group.add(this._fixedBtn);
        this._group.add(this._fromAttributeBtn);
        this._group.add(this._otherBtn);
    // Fixed is the default choice, which is why the attribute box starts disabled just below.
    this._fixedBtn.setSelected(true);
        this._fixedBtn.addActionListener(this);
        this._fromAttributeBtn.addActionListener(this);
    this._otherBtn.addActionListener(this);
    this._fromAttributeBox.setEnabled(false);
        this._populateAttributes();
        this._newDeclarationBtn.setSelected(true);
        // Controls sit in a grid of rows 0 to 7: the name label and field on row 0, a second label
        // on row 1, the fixed, from-attribute and other buttons on rows 2 to 4 with the attribute
        // box beside row 3, type on row 5, scope on row 6 and the declaration check box on row 7;
        // the input boxes start at column 6 and take the spare width.
        this.setLayout(this.gridBagLayout1);
        this.add(this._newDeclarationBtn,
                 new GridBagConstraints(0, 7, 5, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(this._scopeBox,
                 new GridBagConstraints(6, 6, 2, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(this._scopeLbl,
                 new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(this._variableTypeBox,
                 new GridBagConstraints(6, 5, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(this._variableTypeLbl,
                 new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(this._otherBtn,
                 new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(this._fromAttributeBox,
                 new GridBagConstraints(6, 3, 3, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(this._fromAttributeBtn,
                 new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
    this.add(this._fixedBtn,
             new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 5, 5), 0, 0));
        this.add(this._variableNameFld,
                 new GridBagConstraints(6, 0, 4, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(this._nameDeterminedLbl,
                 new GridBagConstraints(0, 1, 6, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(this._variableNameLbl,
                 new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this._variableTypeBox.setEditable(true);
    }

    /**
     * This method is called to get the scripting variable that the user 
     * has chosen.
     * @return A TlScriptingVar object holding all the scripting variable information. 
     */
    public TlScriptingVar getScriptingVar() {
        // A new object is built on each call, so later edits in the panel do not change a value
        // already returned.
        TlScriptingVar attribute = new TlScriptingVar();
        attribute.setVariableName(_variableNameFld.getText());
        // The how-determined codes match ScriptingMethods: 0 builds a fixed variable, 1 a variable
        // named by the attribute value at run time, 2 a helper method called from getVariableInfo.
        // Only code 1 records the chosen attribute; if the attribute box is empty its selected
        // item is null.
        if (_fromAttributeBtn.isSelected()) {
            attribute.setAttribute((String)_fromAttributeBox.getSelectedItem());
            attribute.setHowDetermined(1);
        } else if (_fixedBtn.isSelected()) {
            attribute.setHowDetermined(0);
        } else {
            attribute.setHowDetermined(2);
        }
        // Since the box is editable, the selected item can be a listed type or text the user
        // typed.
        attribute.setVariableType((String)_variableTypeBox.getSelectedItem());
        attribute.setScope((String)_scopeBox.getSelectedItem());
        // The check box value becomes the boolean declare argument written into the generated
        // VariableInfo constructor.
        if (_newDeclarationBtn.isSelected())
            attribute.setNewDeclaration(true);
        else
            attribute.setNewDeclaration(false);
        return attribute;
    }

    /**
     * This method is called when the user chooses how the variable
     * name is determined; the attribute combo box is only enabled
     * for the from-attribute choice.
     * @param e The event from the selected radio button.
     */
    public void actionPerformed(ActionEvent e) {
        // The cast holds because only the three radio buttons register this panel as their
        // listener.
        JRadioButton button = (JRadioButton)e.getSource();
        if (button == _fromAttributeBtn)
            this._fromAttributeBox.setEnabled(true);
        else
            this._fromAttributeBox.setEnabled(false);
    }

    /**
     * This method is called to populate the attributes combo box.
     */
    private void _populateAttributes() {
        // Each attribute returned by TagUtils for the current context is added as a String in
        // iteration order; an empty iterator leaves the box empty.
        Iterator iter = this._utils.getAllAttributes(this.getContext());
        while (iter.hasNext()) {
            this._fromAttributeBox.addItem((String)iter.next());
        }
    }

    public void setContext(Context ctx) {
        this._context = ctx;
    }

    public Context getContext() {
        return _context;
    }
}
