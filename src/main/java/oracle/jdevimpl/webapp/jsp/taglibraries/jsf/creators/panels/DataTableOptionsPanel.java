package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.controls.JWrappedLabel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

/**
 * The options page of the data table wizard: either a table of a given number of plain columns,
 * finished straight away, or a table bound to a collection, described on the next pages. The
 * column count is kept under COLUMNS_KEY (removed when binding); the page's exit transition
 * names the path taken.
 */
public class DataTableOptionsPanel extends AbstractWebAppTraversablePanel
  implements ActionListener, DocumentListener
{
  /** Key of the number of columns (a String); absent when the table is bound. */
  public static final String COLUMNS_KEY = "DataTableOptionsPanel.COLUMNS_KEY";

  /** Exit transition: plain columns, straight to the summary. */
  public static final Integer COLUMNS_TRANSITION = Integer.valueOf(11);
  /** Exit transition: bind the table on the next pages. */
  public static final Integer BIND_TRANSITION = Integer.valueOf(12);

  private final JWrappedLabel _descriptionLbl = new JWrappedLabel();
  private final JRadioButton _columnsBtn = new JRadioButton();
  private final JTextField _columnsFld = new JTextField(5);
  private final JRadioButton _bindBtn = new JRadioButton();

  public DataTableOptionsPanel()
  {
    jbInit();
  }

  private void jbInit()
  {
    setLayout(new BorderLayout());
    _descriptionLbl.setText(JsfArb.getString(JsfArb.DT_BINDING_DESCR));
    ResourceUtils.resButton(_columnsBtn, JsfArb.getString(JsfArb.DT_COL_LBL));
    ResourceUtils.resButton(_bindBtn, JsfArb.getString(JsfArb.DT_BIND_LBL));
    ButtonGroup group = new ButtonGroup();
    group.add(_columnsBtn);
    group.add(_bindBtn);
    // Binding is the default until init finds a column count from before.
    _bindBtn.setSelected(true);

    JPanel panel = new JPanel(new GridBagLayout());
    panel.add(_descriptionLbl, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
    panel.add(_columnsBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panel.add(_columnsFld, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 40, 0));
    panel.add(_bindBtn, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(panel, BorderLayout.NORTH);

    _columnsBtn.addActionListener(this);
    _bindBtn.addActionListener(this);
    _columnsFld.getDocument().addDocumentListener(this);
  }

  /** A column count left from before (the cache or a previous visit) selects plain columns. */
  @Override
  protected void init(TraversableContext traversableContext)
  {
    // A count is stored only when leaving forward with plain columns, and it is removed when
    // leaving with binding. Its presence therefore says which choice was made last.
    String columns = (String)traversableContext.get(COLUMNS_KEY);
    if (columns != null)
    {
      _columnsBtn.setSelected(true);
      _columnsFld.setText(columns);
    }
    else
    {
      _bindBtn.setSelected(true);
      // The field keeps any text from an earlier visit. When it is empty it gets "1", so switching
      // to plain columns starts with a valid count.
      if (_columnsFld.getText().length() == 0)
        _columnsFld.setText("1");
    }
  }

  @Override
  public void onEntry(TraversableContext traversableContext)
  {
    super.onEntry(traversableContext);
    _update();
    // Runs after _update, so focus follows the selection that init restored.
    traversableContext.getWizardCallbacks().wizardSetInitialFocus(getInitialFocus());
  }

  public Component getInitialFocus()
  {
    return _columnsBtn.isSelected() ? _columnsFld : _bindBtn;
  }

  @Override
  public void onExit(TraversableContext traversableContext) throws TraversalException
  {
    // Going back neither checks nor stores the count, so a bad entry never blocks the way back.
    if (traversableContext.getDirection() == TraversableContext.BACKWARD_TRAVERSAL)
      return;
    if (_columnsBtn.isSelected())
    {
      // Text that is not a number gives 0, so "", "abc", "2.5", "-3" and values beyond int range
      // are all rejected here.
      int columns = _parseColumns();
      if (columns <= 0)
        throw new TraversalException("The number of columns must be a whole number greater than 0.");
      // Stored in normalized form, e.g. " 07 " is kept as "7".
      traversableContext.put(COLUMNS_KEY, String.valueOf(columns));
    }
    else
    {
      traversableContext.remove(COLUMNS_KEY);
    }
    super.onExit(traversableContext);
  }

  @Override
  public Object getExitTransition()
  {
    return _columnsBtn.isSelected() ? COLUMNS_TRANSITION : BIND_TRANSITION;
  }

  /** The column count typed, or 0 when it is not a number. */
  private int _parseColumns()
  {
    try
    {
      return Integer.parseInt(_columnsFld.getText().trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  /**
   * Plain columns can finish at once (given a count); binding goes on to the next page.
   */
  private void _update()
  {
    boolean columns = _columnsBtn.isSelected();
    _columnsFld.setEnabled(columns);
    TraversableContext tc = getTraversableContext();
    // The field's document events can call this before the page has a context, e.g. when init sets
    // the text.
    if (tc == null || tc.getWizardCallbacks() == null)
      return;
    tc.getWizardCallbacks().wizardUpdateExpectedTransition(getExitTransition());
    // Plain columns: Next is off, and Finish is on only for a count above 0. Binding: Next is on
    // and Finish is off, since the following pages describe the table.
    if (columns)
      tc.getWizardCallbacks().wizardEnableButtons(null, Boolean.FALSE, Boolean.valueOf(_parseColumns() > 0));
    else
      tc.getWizardCallbacks().wizardEnableButtons(null, Boolean.TRUE, Boolean.FALSE);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Selecting plain columns moves focus into the field so the count can be typed at once.
    _update();
    if (_columnsBtn.isSelected())
      _columnsFld.requestFocus();
  }

  /**
   * Each edit re-checks the count, so Finish follows the typed text.
   */
  public void insertUpdate(DocumentEvent e)
  {
    _update();
  }

  public void removeUpdate(DocumentEvent e)
  {
    _update();
  }

  public void changedUpdate(DocumentEvent e)
  {
    _update();
  }
}
