/*
 * Shows an editable two-column table of Attribute and Value, backed by a DefaultTableModel, with
 * Add and Remove buttons below it. The first column cannot be edited, while each edit of the
 * second column gets a fresh JSP EL text field. Add first stops any open edit and uses canContinue
 * to refuse a new row while any value is blank. Enter in the last row's value column clicks Add.
 * The getters read the model directly, so callers must call commitChanges first or an open edit's
 * text is missed.
 */
package oracle.jdeveloper.palette.wizard.struts;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.el.ELTextField;
import oracle.jdeveloper.el.ELType;
import oracle.jdevimpl.resource.WizardsArb;

public final class ChooseTable extends JPanel implements ActionListener {

  public ChooseTable(Context context, Object location) {
    _context = context;
    _location = location;
    String[] headers = {"Attribute", "Value"};
    _model = new DefaultTableModel(headers, 0);
    // The JTable subclass changes how column resizing and cell editors are handled.
    m_WhenClausesTable = new JTable(_model) {
      public void columnMarginChanged(ChangeEvent e) {
        // When a column is resized during an edit, the editor's current value is copied into the
        // model and the editor stays open, instead of JTable's default handling, which ends the
        // edit.
        if (isEditing()) {
          // Push the value being edited into the model before resizing
          TableCellEditor editor = getCellEditor();

          if (editor != null) {
            Object value = editor.getCellEditorValue();
            setValueAt(value, getEditingRow(), getEditingColumn());
          }
        }
        resizeAndRepaint();
      }

      // Chosen per cell. Column 0 gets a non-editable field needing 1000 clicks, so no edit starts
      // there in practice. Column 1 gets a new EL editor on each call.
      public TableCellEditor getCellEditor(int row, int column) {
        if (column == 0) {
          JTextField field = new JTextField();
          field.setEditable(false);
          DefaultCellEditor editor = new DefaultCellEditor(field);
          editor.setClickCountToStart(1000); // prevent from allowing test to be edited
          return editor;
        }
        return getTextField();
      }
    };

    DefaultCellEditor cellEditor =
        (DefaultCellEditor) m_WhenClausesTable.getDefaultEditor(Object.class);
    cellEditor.setClickCountToStart(0);
    m_WhenClausesTable.setRowHeight(20);
    m_WhenClausesTable.setRowSelectionAllowed(false);
    m_WhenClausesTable.setColumnSelectionAllowed(true);

    m_WhenClausesTable.getTableHeader().setToolTipText("c:choose tag");
    m_WhenClausesTable.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        // Only Enter in the value column of the last row acts here. Consuming the event stops
        // JTable's own Enter action from also running, and doClick still passes through
        // canContinue.
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) &&
            (m_WhenClausesTable.getSelectedColumn() == 1) &&
            (m_WhenClausesTable.getSelectedRow() == m_WhenClausesTable.
             getRowCount() - 1)) {
          _addParamBtn.doClick();
          evt.consume();
        }
      }
    });
    // An exception from jbInit is discarded without a message.
    try {
      jbInit();
    } catch (Exception e) {}
  }

  private void jbInit() throws Exception {

    ResourceUtils.resButton(_addParamBtn, WizardsArb.getString(124));
    ResourceUtils.resButton(_removeParamBtn,
                                 WizardsArb.getString(125));

    requiredLbl.setText(WizardsArb.getString(131));

    _addParamBtn.addActionListener(this);
    _removeParamBtn.addActionListener(this);
    this.setLayout(gridBagLayout1);

    // Layout: the label in row 0, the scroll pane in row 2 across three columns taking all extra
    // space, and the buttons in row 3.
    this.add(_servletParamLbl,
             new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 5, 5), 0, 0));
    this.add(_addParamBtn,
             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 5, 5), 30, 0));
    this.add(_removeParamBtn,
             new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.EAST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 5, 5), 30, 0));
    this.add(_jScrollPane1,
             new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(5, 5, 5, 5), 0, 0));

    _jScrollPane1.getViewport().add(m_WhenClausesTable, null);
    this.setPreferredSize(new Dimension(300, 300));
    // Disabled at start because the model starts with no rows; later adds and removes keep it in
    // step with the row count.
    _removeParamBtn.setEnabled(false);
    m_WhenClausesTable.setCellSelectionEnabled(false);
  }

  /**
   * A new ELTextField for the JSP EL type is created per call, and the editor reads its text.
   * Whitespace-only input such as "  " is stored as "", which canContinue then treats as blank.
   */
  private TableCellEditor getTextField() {
    ELTextField field = new ELTextField(_context, _location, ELType.JSP);

    DefaultCellEditor editor = new DefaultCellEditor(field) {
      public Object getCellEditorValue() {
        String text = field.getText();
        // A blank value is stored as an empty string.
        if (text.trim().length() == 0) {
          return "";
        }
        return text;
      }
    };
    return editor;
  }

  private void validateValue(TableColumn typeColumn) {
    JTextField field = new JTextField();
    DefaultCellEditor editor = new DefaultCellEditor(field) {
      public Object getCellEditorValue() {
        String text = field.getText();
        if (text.trim().length() == 0) {
          return _value + m_WhenClausesTable.getSelectedRow();
        }

        return text;
      }
    };

    editor.setClickCountToStart(1);
    typeColumn.setCellEditor(editor);
  }

  /**
   * Commits first so the pending edit lands in the model before rows shift. Afterwards the last
   * row is selected: with 3 rows, removing row 0 leaves 2 and selects row 1. With no selection
   * (-1), nothing is removed, but the last row is still selected.
   */
  public void removeParameter() {
    commitChanges();
    int row = m_WhenClausesTable.getSelectedRow();
    if (row != -1) {
      _model.removeRow(row);
    }

    int rowCount = m_WhenClausesTable.getRowCount();
    if (rowCount == 0) {
      _removeParamBtn.setEnabled(false);
    } else {
      _removeParamBtn.setEnabled(true);
      m_WhenClausesTable.setRowSelectionInterval(rowCount - 1, rowCount - 1);
    }
  }

  public void addParameter(String test) {
    addParameter(test, "", true);
  }

  /**
   * The new row's index equals the old row count. For example, with 2 rows the row goes in at
   * index 2 and is selected, and row becomes 3, so changeSelection targets cell (2, 1), the new
   * value cell.
   */
  public void addParameter(Object test, String value, boolean activateEditor) {
    commitChanges();
    int rowCount = m_WhenClausesTable.getRowCount();
    Object newEmpty[] = {test, value};
    _model.addRow(newEmpty);
    _removeParamBtn.setEnabled(true);
    m_WhenClausesTable.setRowSelectionInterval(rowCount, rowCount);
    int row=m_WhenClausesTable.getRowCount();
    m_WhenClausesTable.requestFocusInWindow();
    m_WhenClausesTable.changeSelection(row-1,1,true,true);
  }

  /**
   * The inner loop runs once, for j = 1, so each entry is a one-element String array holding that
   * row's value. Column 1 must hold Strings for the cast to succeed.
   */
  public ArrayList getParameters() {
    int rows = m_WhenClausesTable.getRowCount();

    ArrayList list = new ArrayList();
    for (int i = 0; i < rows; i++) {
      String paramObj[] = new String[1];

      for (int j = 1; j < 2; j++) {
        String obj = (String) _model.getValueAt(i, j);
        paramObj[0] = obj;
      }
      list.add(paramObj);
    }
    return list;
  }

  /**
   * Each entry is an Object[2] holding the model's column-0 object and column-1 value exactly as
   * stored.
   */
  public List getNodeNWhenTests() {
    ArrayList list = new ArrayList();
    int rows = m_WhenClausesTable.getRowCount();

    for (int i = 0; i < rows; i++) {
      Object[] paramObj = new Object[2];
      paramObj[0] = _model.getValueAt(i, 0);
      paramObj[1] = _model.getValueAt(i, 1);

      list.add(paramObj);
    }
    return list;
  }

  /**
   * Returns false as soon as any value trims to empty, and true for an empty table.
   */
  public boolean canContinue() {
    commitChanges();
    for (Iterator iter = getParameters().iterator(); iter.hasNext(); ) {
      String[] o = (String[])iter.next();
      if (o[0].trim().length() == 0) {
        return false;
      }
    }
    return true;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == _addParamBtn) {
      if(canContinue()) {
        addParameter();
      } else {
        // After the error, focus and selection go back to the value cell of the selected row so it
        // can be filled in.
        MessageDialog.error(this, "Test value required.", "Empty Attribute Value", null);
        this.m_WhenClausesTable.requestFocusInWindow();
        int row = m_WhenClausesTable.getSelectedRow();
        m_WhenClausesTable.changeSelection(row,1,true,true);
      }
    } else if (e.getSource() == _removeParamBtn) {
      removeParameter();
    }
  }

  public void addParameter() {
    addParameter(ChoosePanel.TEST);
  }

  /**
   * stopCellEditing pushes the open editor's value into the model. When no cell is being edited,
   * nothing happens.
   */
  public void commitChanges() {
    if ((m_WhenClausesTable != null) &&
        (m_WhenClausesTable.getCellEditor() != null)) {
        m_WhenClausesTable.getCellEditor().stopCellEditing();
    }
  }

  public JTable getTable() {
    return m_WhenClausesTable;
  }

  private final JLabel _servletParamLbl = new JLabel("Add multiple c:when tags below.");
  private final JButton _addParamBtn = new JButton();
  private final JButton _removeParamBtn = new JButton();
  private final JScrollPane _jScrollPane1 = new JScrollPane();
  private final JLabel requiredLbl = new JLabel();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();

  private DefaultTableModel _model = null;
  private final JTable m_WhenClausesTable;
  private String _name = null;
  private String _value = null;
  private final Context _context;
  private final Object _location;
}
