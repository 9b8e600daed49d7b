/*
 * Collects the code generation choices for a tag handler. The choices are the base class or
 * interface, TryCatchFinally, and the parent tag type and variable. jbInit fills the two choice
 * boxes and adds the optional rows according to the TagWizard TLD flags. adjust runs after every
 * choice to keep the controls consistent. It enables only the box of the selected radio button,
 * and it clears and disables TryCatchFinally for a simple tag. It also enables the parent fields
 * only when Refer to Parent Tag is checked. The getters read the current entries back for the
 * wizard.
 */
package oracle.jdevimpl.jsp.wizards.taglib.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.ide.controls.JWrappedLabel;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.jsp.wizards.taglib.TagWizard;

/**
 * The code generation page of the tag handler wizard: whether the handler extends one of the tag
 * support classes or implements a tag interface (and which), whether it also implements
 * TryCatchFinally, and whether it refers to an enclosing parent tag of a given type through a
 * variable. Simple tags are offered for JSP 2.0 descriptors, TryCatchFinally from JSP 1.2 on.
 */
public class CodeGenerationPanel extends JPanel
{
  private final JWrappedLabel _headerLbl = new JWrappedLabel();
  private final JRadioButton _extendBtn = new JRadioButton();
  private final JRadioButton _implementBtn = new JRadioButton();
  private final JComboBox _classBox = new JComboBox();
  private final JComboBox _interfaceBox = new JComboBox();
  private final JCheckBox _tryCatchFinallyBox = new JCheckBox();
  private final JCheckBox _parentTagBox = new JCheckBox();
  private final JTextField _parentTypeFld = new JTextField();
  private final JTextField _parentVariableFld = new JTextField("parent");

  public CodeGenerationPanel()
  {
    jbInit();
    adjust();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    _headerLbl.setText("Choose how the tag handler class is generated.");
    _classBox.addItem("TagSupport");
    _classBox.addItem("BodyTagSupport");
    _interfaceBox.addItem("Tag");
    // The TLD flags are read only here, while the panel is built, so later changes to them do not
    // alter these items.
    if (TagWizard.IS_12_TLD)
      _interfaceBox.addItem("IterationTag");
    _interfaceBox.addItem("BodyTag");
    if (TagWizard.IS_20_TLD)
    {
      // The simple tag choices are added last, so they follow the classic ones in each box.
      _classBox.addItem("SimpleTagSupport");
      _interfaceBox.addItem("SimpleTag");
    }

    ResourceUtils.resButton(_extendBtn, "&Extend Class:");
    ResourceUtils.resButton(_implementBtn, "&Implement Interface:");
    ResourceUtils.resButton(_tryCatchFinallyBox, "Implement &TryCatchFinally");
    ResourceUtils.resButton(_parentTagBox, "Refer to &Parent Tag");
    JLabel parentTypeLbl = new JLabel();
    JLabel parentVariableLbl = new JLabel();
    ResourceUtils.resLabel(parentTypeLbl, _parentTypeFld, "Parent Tag T&ype:");
    ResourceUtils.resLabel(parentVariableLbl, _parentVariableFld, "Parent &Variable:");
    ButtonGroup group = new ButtonGroup();
    group.add(_extendBtn);
    group.add(_implementBtn);
    // The two buttons form one group, so exactly one is selected, and Extend starts selected.
    _extendBtn.setSelected(true);

    // The running row index lets the optional TryCatchFinally row shift every row below it without
    // fixed positions.
    int row = 0;
    add(_headerLbl, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
    add(_extendBtn, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_classBox, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(_implementBtn, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_interfaceBox, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    if (TagWizard.IS_12_TLD)
      add(_tryCatchFinallyBox, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));
    add(_parentTagBox, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));
    // A left inset of 25 indents the parent fields under their check box.
    add(parentTypeLbl, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 5, 5), 0, 0));
    add(_parentTypeFld, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(parentVariableLbl, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 5, 5), 0, 0));
    add(_parentVariableFld, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // This empty filler takes all spare height, keeping the form at the top.
    add(new JLabel(), new GridBagConstraints(0, row, 2, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    ActionListener adjuster = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        adjust();
      }
    };
    _extendBtn.addActionListener(adjuster);
    _implementBtn.addActionListener(adjuster);
    _parentTagBox.addActionListener(adjuster);
    // Changes in the combo boxes also run adjust, because picking a simple tag must clear
    // TryCatchFinally.
    _classBox.addActionListener(adjuster);
    _interfaceBox.addActionListener(adjuster);
  }

  private void adjust()
  {
    boolean implement = _implementBtn.isSelected();
    _classBox.setEnabled(!implement);
    // Only the box of the selected radio button is enabled. The other keeps its item but is
    // ignored by getImplemenationString.
    _interfaceBox.setEnabled(implement);
    // a simple tag has no classic life cycle to wrap in try/catch/finally
    String chosen = getImplemenationString();
    boolean simple = "SimpleTag".equals(chosen) || "SimpleTagSupport".equals(chosen);
    _tryCatchFinallyBox.setEnabled(!simple);
    // Clearing the box stops a hidden tick from reappearing when a classic tag is chosen again.
    if (simple)
      _tryCatchFinallyBox.setSelected(false);
    boolean parent = _parentTagBox.isSelected();
    _parentTypeFld.setEnabled(parent);
    _parentVariableFld.setEnabled(parent);
  }

  /**
   * True when the handler implements an interface, false when it extends a class.
   */
  public boolean useInterface()
  {
    return _implementBtn.isSelected();
  }

  /**
   * The class extended or the interface implemented (a simple name of javax.servlet.jsp.tagext).
   */
  public String getImplemenationString()
  {
    Object chosen = useInterface() ? _interfaceBox.getSelectedItem() : _classBox.getSelectedItem();
    // An empty string stands for no chosen item, so callers never get null.
    return (chosen == null) ? "" : chosen.toString();
  }

  public boolean useTryCatchFinally()
  {
    // All three conditions must hold. For example, with IS_12_TLD false the box was never added,
    // so the result is false whatever its state.
    return TagWizard.IS_12_TLD && _tryCatchFinallyBox.isEnabled() && _tryCatchFinallyBox.isSelected();
  }

  public boolean useParentTag()
  {
    return _parentTagBox.isSelected();
  }

  /**
   * The class of the parent tag, or null when none is given.
   */
  public String getParentTagType()
  {
    String type = _parentTypeFld.getText().trim();
    // A blank type returns null, while the variable name below is returned as trimmed text,
    // possibly empty.
    return (type.length() == 0) ? null : type;
  }

  public String getParentTagVariable()
  {
    return _parentVariableFld.getText().trim();
  }
}
