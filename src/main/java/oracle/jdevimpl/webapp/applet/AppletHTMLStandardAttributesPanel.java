/*
 * Shows and edits the applet's height, width, vertical and horizontal spacing and alignment, which
 * are held by the HtmlGenerator in the wizard context. onEntry copies the generator's numbers into
 * text fields and picks the alignment in a combo box backed by a static model. onExit parses the
 * fields through _fetchValue, checks their ranges only when moving forward, and writes everything
 * back. Parse and range problems go to _reportError from the base panel.
 */
package oracle.jdevimpl.webapp.applet;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.controls.NonNullableComboBoxModel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;

public class AppletHTMLStandardAttributesPanel extends BaseAppletHTMLPanel {

  JMultiLineLabel lblTop = new JMultiLineLabel();
  BorderLayout layPanel = new BorderLayout();
  JPanel pnlMain = new JPanel();
  GridBagLayout layMain = new GridBagLayout();
  JLabel lblHeight = new JLabel();
  JLabel lblWidth = new JLabel();
  JTextField fldHeight = new JTextField();
  JTextField fldWidth = new JTextField();
  JLabel lblVSpace = new JLabel();
  JTextField fldVSpace = new JTextField();
  JLabel lblAlign = new JLabel();
  JComboBox cmbAlign = new JComboBox();
  JLabel lblHSpace = new JLabel();
  JTextField fldHSpace = new JTextField();
  JPanel pnlBottom = new JPanel();

  public AppletHTMLStandardAttributesPanel() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onEntry(TraversableContext dataContext) {
    final HtmlGenerator gen =
      (HtmlGenerator)dataContext.find("HtmlGenerator");

    // Each stored int is shown as plain decimal text, and nothing here limits the values shown.
    fldHeight.setText(Integer.toString(gen.getHeight()));
    fldWidth.setText(Integer.toString(gen.getWidth()));
    fldVSpace.setText(Integer.toString(gen.getVSpace()));
    fldHSpace.setText(Integer.toString(gen.getHSpace()));

    final String align = gen.getAlign();
    // An alignment that is null or not in HtmlGenerator.ALIGN_VALUES gives index -1 and falls back
    // to DEFAULT_ALIGN, which comes from the same array the model is built from.
    int idx = (align != null) ? ALIGN_MODEL.getIndexOf(align) : -1;
    if (idx == -1)
      idx = ALIGN_MODEL.getIndexOf(DEFAULT_ALIGN);
    cmbAlign.setSelectedIndex(idx);

    final WizardCallbacks callbacks = dataContext.getWizardCallbacks();
    callbacks.wizardSetInitialFocus(fldHeight);
    callbacks.wizardEnableButtons(null, null, Boolean.TRUE);
  }

  @Override
  public void onExit(TraversableContext dataContext) throws TraversalException {
    // direction 2 means the user is moving back
    final boolean isBack = (dataContext.getDirection() == 2);

    final HtmlGenerator gen =
      (HtmlGenerator)dataContext.find("HtmlGenerator");

    // Going back parses silently, so text that does not parse becomes 0 without a message.
    final int height = _fetchValue(fldHeight, isBack);
    final int width = _fetchValue(fldWidth, isBack);
    final int hspace = _fetchValue(fldHSpace, isBack);
    final int vspace = _fetchValue(fldVSpace, isBack);

    // The range rules apply only going forward: height and width must be positive, while hspace
    // and vspace may be 0 but not negative. For example, a height of 0 is reported and an hspace
    // of 0 is accepted.
    if (!isBack) {
      if (height <= 0)
        _reportError(AppletArb.getString(57),
                     AppletArb.getString(56),
                     null);
      if (width <= 0)
        _reportError(AppletArb.getString(59),
                     AppletArb.getString(58),
                     null);
      if (hspace < 0)
        _reportError(AppletArb.getString(53),
                     AppletArb.getString(52),
                     null);
      if (vspace < 0)
        _reportError(AppletArb.getString(55),
                     AppletArb.getString(54),
                     null);
    }

    // When moving back none of the checks above run, so whatever was parsed, including the 0
    // produced from text such as "abc", is written to the generator.
    gen.setHeight(height);
    gen.setWidth(width);
    gen.setHSpace(hspace);
    gen.setVSpace(vspace);
    // The combo box's current entry is stored as the alignment string.
    gen.setAlign((String)cmbAlign.getSelectedItem());
  }

  /**
   * Returns the field's trimmed text as an int, or 0 when it does not parse; silent suppresses the
   * error report for that case.
   */
  private int _fetchValue(final JTextField fld, final boolean silent)
    throws TraversalException {
    int result = 0;
    // Trimming lets " 120 " parse as 120. An empty field, text such as "12px" or a number beyond
    // int range throws NumberFormatException and leaves result at 0.
    final String value = fld.getText().trim();
    try {
      result = Integer.parseInt(value);
    }
    catch (NumberFormatException ex) {
      if (!silent)
        _reportError(AppletArb.format(61, value),
                     AppletArb.getString(60),
                     null);
    }
    return result;
  }

  private void jbInit() throws Exception {
    this.setLayout(layPanel);
    lblTop.setText(AppletArb.getString(46));
    pnlMain.setLayout(layMain);
    ResourceUtils.resLabel(lblHeight,
                           fldHeight,
                           AppletArb.getString(47));
    ResourceUtils.resLabel(lblWidth,
                           fldWidth,
                           AppletArb.getString(48));
    fldHeight.setColumns(10);
    fldWidth.setColumns(10);
    ResourceUtils.resLabel(lblVSpace,
                           fldVSpace,
                           AppletArb.getString(49));
    fldVSpace.setColumns(10);
    ResourceUtils.resLabel(lblHSpace,
                           fldHSpace,
                           AppletArb.getString(50));
    ResourceUtils.resLabel(lblAlign,
                           cmbAlign,
                           AppletArb.getString(51));
    fldHSpace.setColumns(10);
    cmbAlign.setModel(ALIGN_MODEL);
    // Grid: row 0 holds height and width, row 1 vspace and hspace, row 2 the alignment, row 3 a
    // filler; labels go in columns 0 and 2 and fields in columns 1 and 3.
    pnlMain.add(lblHeight,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
    pnlMain.add(lblWidth,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 15, 0, 0), 0, 0));
    pnlMain.add(fldHeight,
                new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 2, 0, 0), 0, 0));
    pnlMain.add(fldWidth,
                new GridBagConstraints(3, 0, 2, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 2, 0, 0), 0, 0));
    pnlMain.add(lblVSpace,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(15, 0, 0, 0), 0, 0));
    pnlMain.add(fldVSpace,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(15, 2, 0, 0), 0, 0));
    pnlMain.add(lblAlign,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(15, 0, 0, 1), 0, 0));
    // The combo box spans three columns starting at column 1, under both field columns.
    pnlMain.add(cmbAlign,
                new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(15, 2, 0, 0), 0, 0));
    pnlMain.add(lblHSpace,
                new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(15, 15, 0, 0), 0, 0));
    pnlMain.add(fldHSpace,
                new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(15, 2, 0, 0), 0, 0));
    // The empty pnlBottom spans all four columns with both weights at 1.0, so it absorbs leftover
    // space and keeps the fields packed at the top.
    pnlMain.add(pnlBottom,
                new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    this.add(lblTop, BorderLayout.NORTH);
    this.add(pnlMain, BorderLayout.CENTER);
  }

  /**
   * Built once from HtmlGenerator.ALIGN_VALUES and shared by every instance of this panel, so
   * onEntry's index lookups and cmbAlign's selection work on the same list.
   */
  private static final NonNullableComboBoxModel ALIGN_MODEL =
    new NonNullableComboBoxModel(HtmlGenerator.ALIGN_VALUES);
  /**
   * The fallback is the entry at index 5 of ALIGN_VALUES, so that array must have at least six
   * entries.
   */
  private static final String DEFAULT_ALIGN =
    HtmlGenerator.ALIGN_VALUES[5];
}
