/*
 * Drives one wizard page whose state lives in a TraversableContext. init reads the component
 * types, the row count and any existing columns from it. onEntry may rebuild the rows from the
 * data class's properties, and onExit checks the row count and writes it back. The model is put
 * under MODEL_KEY on init, on entry and on exit, so later steps read the live rows. Only model
 * columns 0 to 2 are shown and editable. The other columns carry nodes and the values as read, and
 * they are null for rows added or generated here.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import oracle.ide.Context;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

import org.w3c.dom.Node;

/**
 * The header and row data page of the data table wizard: one row per column of the table, with
 * the column's header text, the kind of component showing each row's data and its value, and the
 * number of rows the table displays. A new bound table starts with a column for each property of
 * the data class (header: the property's readable name; value: "#{var.property}"); an existing
 * table starts with its columns. The table model is kept under MODEL_KEY; its columns are
 * 0 header, 1 component type, 2 component value, 3 column node, 4 facet node, 5 row node,
 * 6 original header, 7 original type, 8 original value.
 */
public class DataTableColTypeValuePanel extends AbstractWebAppTraversablePanel
{
  public static final String COMP_TYPE_KEY = "DataTableColTypeValuePanel.COMP_TYPE_KEY";
  public static final String ISCREATING = "DataTableColTypeValuePanel.ISCREATING";
  public static final String MODEL_KEY = "DataTableColTypeValuePanel.MODEL_KEY";
  public static final String NO_OF_ROWS_KEY = "DataTableColTypeValuePanel.NO_OF_ROWS_KEY";
  public static final String HEADER_VALUES_KEY = "DataTableColTypeValuePanel.HEADER_VALUES_KEY";
  public static final String SELECTED_TYPE_KEY = "DataTableColTypeValuePanel.SELECTED_TYPE_KEY";
  public static final String COMP_VALUES_KEY = "DataTableColTypeValuePanel.COMP_VALUES_KEY";
  public static final String COLUMN_NODES_KEY = "DataTableColTypeValuePanel.COLUMN_NODES_KEY";
  public static final String FACET_NODES_KEY = "DataTableColTypeValuePanel.FACET_NODES_KEY";
  public static final String ROW_NODES_KEY = "DataTableColTypeValuePanel.ROW_NODES_KEY";

  /**
   * VISIBLE_COLUMNS is how many leading model columns the view keeps. MODEL_COLUMNS is the width
   * every row array is padded or cut to.
   */
  private static final int VISIBLE_COLUMNS = 3;
  private static final int MODEL_COLUMNS = 9;

  private final ColumnsModel _model = new ColumnsModel();
  private final JTable _table = new JTable(_model);
  private final JButton _addBtn = new JButton();
  private final JButton _removeBtn = new JButton();
  private final JTextField _rowsFld = new JTextField(5);
  /**
   * The first type is the default for added and generated rows. init replaces this single entry
   * when the context supplies a non-empty list.
   */
  private String[] _compTypes = { "Output Text" };
  /** The data class and var the rows were made from, so they are remade only when these change. */
  private String _populatedClass;
  private String _populatedVar;

  public DataTableColTypeValuePanel()
  {
    jbInit();
  }

  private void jbInit()
  {
    setLayout(new BorderLayout(5, 5));
    ResourceUtils.resButton(_addBtn, JsfArb.getString(JsfArb.DT_NEW_LBL));
    _addBtn.setToolTipText(JsfArb.getString(JsfArb.DT_NEW_TOOLTIP));
    ResourceUtils.resButton(_removeBtn, "&Remove");
    JLabel rowsLbl = new JLabel();
    ResourceUtils.resLabel(rowsLbl, _rowsFld, JsfArb.getString(JsfArb.DT_NO_OF_ROWS));

    // only header, type and value are shown; the rest of the model is bookkeeping
    while (_table.getColumnModel().getColumnCount() > VISIBLE_COLUMNS)
      _table.removeColumn(_table.getColumnModel().getColumn(VISIBLE_COLUMNS));
    _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // An edit in progress is committed when the table loses focus, so moving to the row-count
    // field or the buttons keeps the typed value.
    _table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

    JPanel buttons = new JPanel(new GridBagLayout());
    buttons.add(_addBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
    // The remove button's weighty of 1 takes the spare height, which keeps both buttons at the
    // top.
    buttons.add(_removeBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));

    JPanel rows = new JPanel(new GridBagLayout());
    rows.add(rowsLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    // ipadx 40 widens the row-count field beyond its preferred width.
    rows.add(_rowsFld, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 40, 0));

    add(new JScrollPane(_table), BorderLayout.CENTER);
    add(buttons, BorderLayout.EAST);
    add(rows, BorderLayout.SOUTH);

    _addBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Editing ends first, so a value still being typed is stored before the rows change.
        _stopEditing();
        // A new row has an empty header and value, the default type, and null in every bookkeeping
        // column.
        _model.addRow(new Object[] { "", _compTypes[0], "", null, null, null, null, null, null });
        int last = _model.getRowCount() - 1;
        _table.getSelectionModel().setSelectionInterval(last, last);
        // Editing starts on the header cell of the new last row.
        _table.editCellAt(last, 0);
        _updateButtons();
      }
    });
    _removeBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _stopEditing();
        int row = _table.getSelectedRow();
        if (row >= 0)
        {
          _model.removeRow(row);
          int size = _model.getRowCount();
          if (size > 0)
          {
            // Selects the row that moved into the removed slot, or the new last row. For example,
            // removing row 4 of 5 leaves 4 rows and selects row 3.
            int next = Math.min(row, size - 1);
            _table.getSelectionModel().setSelectionInterval(next, next);
          }
        }
        _updateButtons();
      }
    });
    _table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Acts only once the selection settles, not on each intermediate event.
        if (!e.getValueIsAdjusting())
          _updateButtons();
      }
    });
  }

  @Override
  protected void init(TraversableContext tc)
  {
    String[] types = (String[])tc.get(COMP_TYPE_KEY);
    if (types != null && types.length > 0)
      _compTypes = types;
    // Column 1 gets a combo box of the types. This is set here because the types are known only
    // from the context.
    _table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(_compTypes)));

    String rows = (String)tc.get(NO_OF_ROWS_KEY);
    if (rows != null)
      _rowsFld.setText(rows);

    // an existing table: its columns
    String[] headers = (String[])tc.get(HEADER_VALUES_KEY);
    if (headers != null)
    {
      String[] cTypes = (String[])tc.get(SELECTED_TYPE_KEY);
      String[] cValues = (String[])tc.get(COMP_VALUES_KEY);
      Node[] colNodes = (Node[])tc.get(COLUMN_NODES_KEY);
      Node[] facetNodes = (Node[])tc.get(FACET_NODES_KEY);
      Node[] rowNodes = (Node[])tc.get(ROW_NODES_KEY);
      for (int i = 0; i < headers.length; i++)
      {
        String type = _at(cTypes, i);
        // An existing column with no recorded type falls back to the last type in the list, while
        // added rows use the first.
        if (type == null)
          type = _compTypes[_compTypes.length - 1];
        String value = _at(cValues, i);
        // Columns 6 to 8 keep the header, type and value as read, while columns 0 to 2 may be
        // edited. Missing or short arrays give null nodes and empty texts.
        _model.addRow(new Object[] { _safe(headers[i]), type, _safe(value),
                                     _at(colNodes, i), _at(facetNodes, i), _at(rowNodes, i),
                                     _safe(headers[i]), type, _safe(value) });
      }
      // onEntry compares the current class and VAR_KEY with these values, so rows are regenerated
      // only after either one changes.
      _populatedClass = (String)tc.get("DataTableTablePanel.CLASS_KEY");
      _populatedVar = (String)tc.get("DataTableTablePanel.ORIGINAL_VAR_KEY");
    }
    tc.put(MODEL_KEY, _model);
  }

  @Override
  public void onEntry(TraversableContext tc)
  {
    super.onEntry(tc);
    tc.put(MODEL_KEY, _model);
    Boolean creating = (Boolean)tc.get(ISCREATING);
    String cls = (String)tc.get("DataTableTablePanel.CLASS_KEY");
    String var = (String)tc.get("DataTableTablePanel.VAR_KEY");
    // A table counts as existing when header values were supplied and ISCREATING is not TRUE. The
    // rows of an existing table are never regenerated here.
    boolean existingTable = tc.get(HEADER_VALUES_KEY) != null && !Boolean.TRUE.equals(creating);
    // a new data class or var remakes the rows from the class's properties
    if (!existingTable && cls != null && cls.trim().length() > 0 &&
        (!cls.equals(_populatedClass) || !_equals(var, _populatedVar)))
    {
      // For example, the first entry with class a.B and var row fills the rows. Entering again
      // with the same pair keeps any edits. Changing var to item rebuilds every row and drops any
      // rows that were added.
      _populate(tc, cls.trim(), var);
      _populatedClass = cls;
      _populatedVar = var;
    }
    _updateButtons();
    // Focus moves to the table only when wizard callbacks are present.
    if (tc.getWizardCallbacks() != null)
      tc.getWizardCallbacks().wizardSetInitialFocus(_table);
  }

  @Override
  public void onExit(TraversableContext tc) throws TraversalException
  {
    _stopEditing();
    // Going back skips the check, so an invalid count does not block the way back, and the count
    // is not stored.
    if (tc.getDirection() != TraversableContext.BACKWARD_TRAVERSAL)
    {
      String rows = _rowsFld.getText().trim();
      if (rows.length() > 0)
      {
        int n;
        try
        {
          n = Integer.parseInt(rows);
        }
        catch (NumberFormatException e)
        {
          n = -1;
        }
        // Non-numbers and negatives both fail. For example, "10" passes, while "-3" and "ten"
        // throw. A blank field is stored as an empty string.
        if (n < 0)
          throw new TraversalException("The number of rows to display must be a whole number.");
      }
      tc.put(NO_OF_ROWS_KEY, rows);
    }
    // The model goes back into the context in either direction.
    tc.put(MODEL_KEY, _model);
    super.onExit(tc);
  }

  /** One row per readable property of the class, shown as output text of "#{var.property}". */
  private void _populate(TraversableContext tc, String cls, String var)
  {
    // The rows are cleared before any lookup, so a class that cannot be found leaves the table
    // empty rather than keeping the old rows.
    _model.clear();
    Context context = (Context)tc.get("Context");
    if (context == null || context.getProject() == null)
      return;
    JavaManager manager = JavaManager.getJavaManager(context.getProject());
    if (manager == null)
      return;
    JavaClass javaClass = manager.getClass(cls);
    if (javaClass == null)
      return;
    PropertyDescriptor[] properties = DesigntimeIntrospectionUtils.getPropertyDescriptors(javaClass, manager);
    if (properties == null)
      return;
    // With var "row" and property "firstName", the value is "#{row.firstName}"; without a var, it
    // is "#{firstName}".
    String prefix = (var == null || var.trim().length() == 0) ? "" : var.trim() + ".";
    for (PropertyDescriptor pd : properties)
    {
      // Skips the class property, expert and hidden properties, and any property without a read
      // method.
      if ("class".equals(pd.getName()) || pd.isExpert() || pd.isHidden() || pd.getReadMethod() == null)
        continue;
      String header = HtmlUtils.makeItReadable(pd.getName());
      String value = "#{" + prefix + pd.getName() + "}";
      _model.addRow(new Object[] { header, _compTypes[0], value, null, null, null, null, null, null });
    }
  }

  private void _stopEditing()
  {
    TableCellEditor editor = _table.getCellEditor();
    if (editor != null)
      editor.stopCellEditing();
  }

  private void _updateButtons()
  {
    // Remove is enabled only while a row is selected.
    _removeBtn.setEnabled(_table.getSelectedRow() >= 0);
  }

  private static String _safe(String s)
  {
    return (s == null) ? "" : s;
  }

  private static <T> T _at(T[] array, int i)
  {
    // Returns null past the end of a shorter array, so parallel arrays of uneven length do not
    // throw.
    return (array != null && i < array.length) ? array[i] : null;
  }

  private static boolean _equals(String a, String b)
  {
    // Equality that accepts nulls, so a var that stays null counts as unchanged.
    return (a == null) ? b == null : a.equals(b);
  }

  /**
   * The columns of the table: header, type and value are edited; the rest is kept.
   */
  private static final class ColumnsModel extends AbstractTableModel
  {
    /**
     * Each row is an Object array of MODEL_COLUMNS entries, indexed by the model columns listed
     * for the class.
     */
    private final List<Object[]> _rows = new ArrayList<Object[]>();

    void addRow(Object[] row)
    {
      Object[] copy = new Object[MODEL_COLUMNS];
      // Copies into a fresh array of full width: short rows are padded with null and longer ones
      // are cut. This means getValueAt can read any model column, and the caller's array is not
      // kept.
      System.arraycopy(row, 0, copy, 0, Math.min(row.length, MODEL_COLUMNS));
      _rows.add(copy);
      fireTableRowsInserted(_rows.size() - 1, _rows.size() - 1);
    }

    void removeRow(int row)
    {
      // The index must be valid, because List.remove throws otherwise. The delete event fires
      // after the removal.
      _rows.remove(row);
      fireTableRowsDeleted(row, row);
    }

    void clear()
    {
      _rows.clear();
      // A full data change makes the table reload every row and drop its selection.
      fireTableDataChanged();
    }

    public int getRowCount()
    {
      return _rows.size();
    }

    public int getColumnCount()
    {
      return MODEL_COLUMNS;
    }

    @Override
    public String getColumnName(int column)
    {
      switch (column)
      {
        case 0:
          return JsfArb.getString(JsfArb.DT_HEADER_COLUMN);
        case 1:
          return JsfArb.getString(JsfArb.DT_COMP_TYPE_COLUMN);
        case 2:
          return JsfArb.getString(JsfArb.DT_COMP_VALUE_COLUMN);
        default:
          // The hidden bookkeeping columns have no title.
          return "";
      }
    }

    public Object getValueAt(int row, int column)
    {
      return _rows.get(row)[column];
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
      return column < VISIBLE_COLUMNS;
    }

    @Override
    public void setValueAt(Object value, int row, int column)
    {
      // Writes straight into the row array, so edits change the same model that other steps fetch
      // under MODEL_KEY.
      _rows.get(row)[column] = value;
      fireTableCellUpdated(row, column);
    }
  }
}
