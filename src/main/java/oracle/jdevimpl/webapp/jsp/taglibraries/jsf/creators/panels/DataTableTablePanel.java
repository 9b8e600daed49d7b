package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import oracle.ide.Context;
import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.model.Project;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.controls.ClassPicker;
import oracle.jdeveloper.el.ELArb;
import oracle.jdeveloper.el.ELTextFieldPicker;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.ELUtils;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.el.PropertyFilter;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

/**
 * This Wizard Panel is used to bind a JSF dataTable component.  It embeds an
 * {@code ELTextFieldPicker} that allows the user to select an
 * expression that evaluates to a value.  This is limited to
 * items of type java.util.List, java.sql.ResultSet, javax.servlet.jsp.jstl.sql.Result
 * and arrays.
 * It also includes a {@code ClassPicker} that allows the user to choose a specific
 * java class to be used as the bean container, and a text field to enter the loop
 * variable, which will be bound to the property specified by the {@code ELTextFieldPicker}.
 * If the user completes all required fields (i.e., enters text in the var text field and
 * the value text field) then the wizard is 'finishable'.
 * <p/>
 *
 * @see oracle.jdeveloper.el.ELTextFieldPicker
 */
public class DataTableTablePanel extends AbstractWebAppTraversablePanel {
  /**
   * Context key under which the value expression text is stored on exit; onEntry reads it back so
   * a revisited panel keeps what the user typed.
   */
  public final static String VALUE_KEY = "DataTableTablePanel.VALUE_KEY";

  /**
   * Context key for the loop variable name, stored on exit and read back on entry like VALUE_KEY.
   */
  public final static String VAR_KEY = "DataTableTablePanel.VAR_KEY";

  /**
   * Context key for the bean class name; init preselects it in the class picker when present.
   */
  public final static String CLASS_KEY = "DataTableTablePanel.CLASS_KEY";

  /**
   * Fallback value expression, used by onEntry only while VALUE_KEY is still absent and only if it
   * is not blank.
   */
  public final static String ORIGINAL_VALUE_KEY =
    "DataTableTablePanel.ORIGINAL_VALUE_KEY";

  /**
   * Fallback var name, applied under the same rule as ORIGINAL_VALUE_KEY.
   */
  public final static String ORIGINAL_VAR_KEY =
    "DataTableTablePanel.ORIGINAL_VAR_KEY";

  /**
   * Creates new DataTableTablePanel
   */
  public DataTableTablePanel() {
    // Layout failures are printed and swallowed, so the panel can still be built half-populated.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc}
   */

  @Override
  protected void init(TraversableContext context) {
    // The EL picker and filter need the IDE Context, which is only available here, so they are
    // created in init rather than in jbInit.
    Context cxt = (Context) context.get("Context");

    _dataTablePropertyFilter = new DataTablePropertyFilter(cxt);
    _elPicker = new ELTextFieldPicker(cxt, null, ELType.JSF);
    _elPicker.setEditable(true);
    _elPicker.setPropertyFilter(_dataTablePropertyFilter);
    // The value label mnemonic can only be attached once the picker exists.
    ResourceUtils.resLabel(_valueLbl, _elPicker, JsfArb.getString(5));
    _panel.add(_elPicker,
               new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(5, 5, 5, 5), 0, 0));

    // The bind button opens the picker's expression dialog; the picker is its listener.
    _bindBtn.addActionListener(_elPicker);

    _classPicker.setProject(cxt.getProject());

    DocumentListener docListener = new FieldDocumentListener();

    // Both documents share one listener so that any edit in either field re-evaluates the finish
    // button.
    _elPicker.getDocument().addDocumentListener(docListener);
    _varFld.getDocument().addDocumentListener(docListener);

    // A null class key leaves the picker's current selection unchanged.
    String cls = (String) context.get(CLASS_KEY);

    if (cls != null) {
      _classPicker.setSelectedItem(cls);
    }
  }

  /**
   * Called when the wizard advances to this panel.
   * This implementation fills in the original value and var when none are
   * stored yet, and updates the wizard buttons.
   *
   * @param context the TraversalContext object
   */
  @Override
  public void onEntry(TraversableContext context) {
    super.onEntry(context);

    // A stored value, even an empty string, takes precedence over the original; only a missing key
    // falls back.
    String s = (String) context.get(VALUE_KEY);

    if (s == null) {
      s = (String) context.get(ORIGINAL_VALUE_KEY);

      if ((s != null) && (s.trim().length() > 0)) {
        _elPicker.setText(s);
      }
    }

    s = (String) context.get(VAR_KEY);

    if (s == null) {
      s = (String) context.get(ORIGINAL_VAR_KEY);

      if ((s != null) && (s.trim().length() > 0))
        _varFld.setText(s);
    }

    // A null document skips the class-picker update and only refreshes the buttons.
    _updateButton(null);
  }

  /**
   * Called when the wizard exits this panel.
   * This implementation stores the value, var and class in context
   * and calls super.onExit(context).
   *
   * @param context the TraversalContext object
   * @throws oracle.ide.panels.TraversalException if an error occurs while attempting
   *                                              to store data in the context.
   */
  @Override
  public void onExit(TraversableContext context) throws TraversalException {
    // Stored even when empty so that a later onEntry does not restore the original values over a
    // cleared field.
    context.put(VALUE_KEY, _elPicker.getText());
    context.put(VAR_KEY, _varFld.getText());

    context.put(CLASS_KEY, (String) _classPicker.getCurrentValue());

    super.onExit(context);
  }

  /**
   * Derives the row bean class from the chosen expression and shows it in the class picker. For an
   * array the component type is used; for example, a property typed as an array of some bean class
   * suggests that bean class.
   */
  private void _updateClassPicker(String expr) {
    TraversableContext tc = getTraversableContext();
    // Fails with NullPointerException if expr is null; callers pass the picker text.
    Property p =
      ELUtils.getPropertyFromExpression((Context) tc.get("Context"),
                                        null, ELType.JSF, expr.trim());

    // A null result leaves the class picker untouched, so an unresolvable or container-typed
    // expression keeps the user's earlier choice.
    String ct = null;

    if (p != null) {
      ct = p.getComponentType();

      if (ct == null)
        ct = p.getType();

      // if we have a List or ResultSet, we can't use that as our container
      // because we need to know what the objects are in the List or ResultSet
      if (ct != null &&
          ((ct.compareTo("java.util.List") == 0) ||
           (ct.compareTo("java.sql.ResultSet") == 0) ||
           (ct.compareTo("javax.servlet.jsp.jstl.sql.Result") == 0) ||
           (ct.compareTo("java.lang.Object") == 0)))
        ct = null;
    }

    // Only a usable element type overwrites the picker.
    if (ct != null)
      _classPicker.setCurrentValue(ct);
  }

  private void jbInit() throws Exception {
    _varLbl = new JLabel();
    _valueLbl = new JLabel();
    _clsLbl = new JLabel();
    _bindBtn = new JButton();
    _browseBtn = new JButton();

    ResourceUtils.resButton(_bindBtn, JsfArb.getString(6));

    ResourceUtils.resButton(_browseBtn, EditorArb.getString(88));

    _bindBtn.setToolTipText(ELArb.getString(12));

    // Both buttons get the larger width and height of the two so the bind and browse buttons line
    // up in column 2. The maximum-size object of the browse button is widened in place and reused.
    Dimension bindBtnDim = _bindBtn.getMaximumSize();
    Dimension browseBtnDim = _browseBtn.getMaximumSize();

    if (bindBtnDim.width > browseBtnDim.width)
      browseBtnDim.width = bindBtnDim.width;

    if (bindBtnDim.height > browseBtnDim.height)
      browseBtnDim.height = bindBtnDim.height;

    _bindBtn.setPreferredSize(browseBtnDim);
    _browseBtn.setPreferredSize(browseBtnDim);

    ResourceUtils.resLabel(_varLbl, _varFld, JsfArb.getString(7));

    setLayout(new GridBagLayout());

    _panel.setLayout(new GridBagLayout());

    JMultiLineLabel mLbl = new JMultiLineLabel(JsfArb.getString(10));

    _classPicker = new ClassPicker();
    _classPicker.setEditable(true);
    // The browse button opens the class picker's chooser; the picker is its listener.
    _browseBtn.addActionListener(_classPicker);
    ResourceUtils.resLabel(_clsLbl, _classPicker,
                           JsfArb.getString(8));

    // The description spans all three columns, with extra bottom inset to separate it from the
    // fields.
    _panel.add(mLbl,
               new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(5, 5, 20, 5), 0, 0));

    _panel.add(_valueLbl,
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    _panel.add(_bindBtn,
               new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));

    _panel.add(_clsLbl,
               new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    _panel.add(_classPicker,
               new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(5, 5, 5, 5), 0, 0));

    _panel.add(_browseBtn,
               new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));

    _panel.add(_varLbl,
               new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 5, 5, 5), 0, 0));

    // Only the var field has horizontal weight, so it absorbs extra width in the grid.
    _panel.add(_varFld,
               new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(5, 5, 5, 5), 0, 0));

    add(_panel,
        new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * doc identifies which field changed; only edits to the value expression re-derive the class.
   */
  private void _updateButton(Document doc) {
    if (doc != null) {
      if (doc == _elPicker.getDocument()) {
        String expr = _elPicker.getText();

        // update our classpicker base on the expression in the text field
        _updateClassPicker(expr);
      }
    }

    // The context is null before the panel is attached to a wizard, and then no buttons are
    // updated.
    TraversableContext tc = getTraversableContext();

    if (tc != null) {
      // enable finish button if both fields are non-blank
      if ((_elPicker.getText().trim().length() > 0) &&
          (_varFld.getText().trim().length() > 0)) {
        // Enables finish and disables next; blank or whitespace-only text in either field counts
        // as empty.
        tc.getWizardCallbacks().wizardEnableButtons(null, Boolean.TRUE, Boolean.FALSE);
      } else {
        tc.getWizardCallbacks().wizardEnableButtons(null, Boolean.FALSE, Boolean.FALSE);
      }
    }
  }

  private class FieldDocumentListener implements DocumentListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void insertUpdate(DocumentEvent evt) {
      _updateButton(evt.getDocument());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeUpdate(DocumentEvent evt) {
      _updateButton(evt.getDocument());
    }

    /**
     * Attribute-only changes also refresh the state, although no text changes.
     */
    @Override
    public void changedUpdate(DocumentEvent evt) {
      _updateButton(evt.getDocument());
    }
  }

  /**
   * Accepts only properties whose type is an array or assignable to List, ResultSet or the JSTL
   * Result.
   */
  private static final class DataTablePropertyFilter implements PropertyFilter {
    private final JavaClass m_JavaUtilListClass;
    private final JavaClass m_JavaSQLResultClass;
    private final JavaClass m_JavaxServletJspJstlSqlResultClass;
    private final JavaManager m_JavaManager;

    public DataTablePropertyFilter(Context context) {
      Project project = context.getProject();
      m_JavaManager = JavaManager.getJavaManager(project);
      // Any of these may be null if the project cannot resolve the class; that test is then
      // skipped instead of failing.
      m_JavaUtilListClass = m_JavaManager.getClass("java.util.List");
      m_JavaSQLResultClass = m_JavaManager.getClass("java.sql.ResultSet");
      m_JavaxServletJspJstlSqlResultClass =
          m_JavaManager.getClass("javax.servlet.jsp.jstl.sql.Result");
    }

    @Override
    public boolean accept(Property property) {
      String type = property.getType();

      // Properties with unknown or unresolvable types are rejected.
      if (type != null) {
        JavaClass javaType = m_JavaManager.getClass(type);

        if (javaType != null) {
          if (javaType.isArray()) {
            return true;
          }

          if (((m_JavaUtilListClass != null) &&
               m_JavaUtilListClass.isAssignableFrom(javaType)) ||
              ((m_JavaSQLResultClass != null) &&
               m_JavaSQLResultClass.isAssignableFrom(javaType)) ||
              ((m_JavaxServletJspJstlSqlResultClass != null) &&
               m_JavaxServletJspJstlSqlResultClass.isAssignableFrom(javaType))) {
            return true;
          }
        }
      }

      return false;
    }

    public String getName() {
      return "List, ResultSet, Result, and Arrays";
    }
  }

  private JPanel _panel = new JPanel();
  private JLabel _varLbl;
  private JLabel _valueLbl;
  private JLabel _clsLbl;
  private ELTextFieldPicker _elPicker;
  private DataTablePropertyFilter _dataTablePropertyFilter;
  private JButton _bindBtn;
  private JButton _browseBtn;
  private ClassPicker _classPicker;
  private JTextField _varFld = new JTextField();
}
