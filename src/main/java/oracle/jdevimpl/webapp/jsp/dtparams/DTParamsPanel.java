/*
 * A Swing panel that edits design-time parameter pairs in a two-column table with Add and Remove
 * buttons. setParamValuePairs loads a list into a fresh DefaultTableModel. chechValidation and
 * getParamValuePairs read the rows back, each first committing any open cell edit.
 * m_DefaultTableModel must stay the table's model, since the button handlers add and remove rows
 * through that field. One InnerListeners instance handles both buttons and the selection.
 */
package oracle.jdevimpl.webapp.jsp.dtparams;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.jsp.JspArb;

/**
 * This class is not for public usage.
 */
public class DTParamsPanel extends JPanel
{
  public DTParamsPanel()
  {
    // jbInit only builds the layout; a failure there is printed and construction goes on.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    ResourceUtils.resButton(m_AddButton, JspArb.getString(186));
    ResourceUtils.resButton(m_RemoveButton, JspArb.getString(187));

    // Single selection only.
    m_ParamValueTable.setRowSelectionAllowed(false);
    m_ParamValueTable.setColumnSelectionAllowed(false);
    m_ParamValueTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // This listener enables and disables Remove; see InnerListeners.valueChanged.
    m_ParamValueTable.getSelectionModel().addListSelectionListener(m_InnerListeners);

    // Start cell editing without requiring a click.
    //
    DefaultCellEditor cellEditor =
      ((DefaultCellEditor)m_ParamValueTable.getDefaultEditor(Object.class));
    cellEditor.setClickCountToStart(0);

    Dimension preferredSize = m_ScrollPane.getPreferredSize();
    // Integer division halves both dimensions, e.g. a width of 451 becomes 225.
    preferredSize.height /= 2;
    preferredSize.width /= 2;
    m_ScrollPane.setPreferredSize(preferredSize);

    m_AddButton.addActionListener(m_InnerListeners);
    m_RemoveButton.addActionListener(m_InnerListeners);

    m_ParamValueTable.setModel(m_DefaultTableModel);

    // Nothing is selected yet, so Remove stays off until the listener sees a selection.
    m_RemoveButton.setEnabled(false); // Initially.
  }

  public void setParamValuePairs(List paramValuePairs)
  {
    // Always replace the table model with a fresh one.
    //
    m_DefaultTableModel = new DefaultTableModel(m_ColumnNames, 0);

    // A null value is shown as "" so every cell holds a String, which the readers below cast back.
    if (!paramValuePairs.isEmpty())
    {
      Iterator iterator = paramValuePairs.iterator();
      ParamValuePair paramValuePair;
      String value;

      while (iterator.hasNext())
      {
        paramValuePair = (ParamValuePair)iterator.next();

        value = paramValuePair.getValue();
        m_DefaultTableModel.addRow(new Object[]{paramValuePair.getParam(),
          ((value != null) ? value : "")});
      }
    }

    m_ParamValueTable.setModel(m_DefaultTableModel);
  }

  // Retval: List containing ParamValuePairs.
  public List getParamValuePairs()
  {
    // Commit first so text still in an open editor reaches the model.
    commitChanges();

    TableModel tableModel = m_ParamValueTable.getModel();
    int numRows = tableModel.getRowCount();

    if (numRows == 0)
    {
      return Collections.EMPTY_LIST;
    }

    ArrayList params = new ArrayList();

    for (int i = 0; i < numRows; i++)
    {
      // Column 0 is the param and column 1 the value; a cell that breaks ParamValuePair's rules
      // makes its constructor throw IllegalArgumentException, which chechValidation reports with
      // that cell selected.
      params.add(new ParamValuePair((String)tableModel.getValueAt(i, 0),
                                    (String)tableModel.getValueAt(i, 1)));
    }

    return Collections.unmodifiableList(params);
  }

  public void chechValidation()
    throws Exception
  {
    commitChanges();

    TableModel tableModel = m_ParamValueTable.getModel();
    String param;
    int numRows = tableModel.getRowCount();

    // Rows are checked top to bottom, param before value; e.g. a param "a=b" in row 1 selects cell
    // (1,0) and throws "Param cannot contain an equals sign." as a plain Exception.
    for (int i = 0; i < numRows; i++)
    {
      try
      {
        param = (String)tableModel.getValueAt(i, 0);
        ParamValuePair.checkParamValidity(param);
      }
      catch (IllegalArgumentException invalidInputEx)
      {
        select(i, 0);
        throw new Exception(invalidInputEx.getMessage());
      }

      try
      {
        param = (String)tableModel.getValueAt(i, 1);
        ParamValuePair.checkValueValidity(param);
      }
      catch (IllegalArgumentException invalidInputEx)
      {
        select(i, 1);
        throw new Exception(invalidInputEx.getMessage());
      }
    }
  }

  private void commitChanges()
  {
    // Commit any pending entry.
    TableCellEditor cellEditor = m_ParamValueTable.getCellEditor();

    if (cellEditor != null)
    {
      // stopCellEditing hands the editor's value to the table model.
      cellEditor.stopCellEditing();
    }
  }

  private void select(int row, int column)
  {
    // Changing the row selection fires valueChanged, which enables Remove; the table then asks for
    // keyboard focus.
    m_ParamValueTable.setRowSelectionInterval(row, row);
    m_ParamValueTable.setColumnSelectionInterval(column, column);
    m_ParamValueTable.requestFocusInWindow();
  }

  private void handleAddButtonClicked()
  {
    commitChanges();

    // The new row starts as empty strings; its param fails chechValidation until something is
    // typed.
    m_DefaultTableModel.addRow(new Object[]{"", ""});

    select(m_ParamValueTable.getRowCount()-1, 0);
  }

  private void handleRemoveButtonClicked()
  {
    commitChanges();

    int selectedIndex = m_ParamValueTable.getSelectedRow();

    m_DefaultTableModel.removeRow(selectedIndex);

    int rowCount = m_DefaultTableModel.getRowCount();

    // Keep the same index, now holding the row that moved up, else fall back to the last row; e.g.
    // removing row 2 of 3 selects row 1, and removing the only row selects nothing.
    if ((rowCount-1) >= selectedIndex)
    {
      select(selectedIndex, 0);
    }
    else if (rowCount > 0)
    {
      select(rowCount-1, 0);
    }
  }

  // Handles the buttons and enables the remove button according to the selection.
  private final class InnerListeners
    implements ActionListener, ListSelectionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object source = event.getSource();

      if (source == m_AddButton)
      {
        handleAddButtonClicked();
      }
      else if (source == m_RemoveButton)
      {
        handleRemoveButtonClicked();
      }
    }

    // ListSelectionListener implementation
    public void valueChanged(ListSelectionEvent listSelectionEvent)
    {
      // Intermediate events while a selection is still changing are ignored.
      if (!listSelectionEvent.getValueIsAdjusting())
      {
        m_RemoveButton.setEnabled(
          !m_ParamValueTable.getSelectionModel().isSelectionEmpty());
      }
    }
  }

  private void jbInit() throws Exception
  {
    m_AddButton.setText("Add");
    m_RemoveButton.setText("Remove");
    this.setLayout(borderLayout1);
    this.add(m_ScrollPane, BorderLayout.CENTER);
    m_ScrollPane.setViewportView(m_ParamValueTable);
    this.add(m_ButtonPanel, BorderLayout.SOUTH);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    m_ButtonPanel.setLayout(flowLayout1);
    m_ButtonPanel.add(m_AddButton, null);
    m_ButtonPanel.add(m_RemoveButton, null);
  }

  private final InnerListeners m_InnerListeners = new InnerListeners();

  private DefaultTableModel m_DefaultTableModel =
    new DefaultTableModel(m_ColumnNames, 0);

  private JScrollPane m_ScrollPane = new JScrollPane();

  private JTable m_ParamValueTable = new JTable()
  {
    // Keep the edited value when a column is resized while the cell
    // editor is active.
    //
    public void columnMarginChanged(ChangeEvent e)
    {
      // The editor's value is written into the model without ending the edit, then the table is
      // resized and repainted.
      if (isEditing())
      {
        TableCellEditor editor = getCellEditor();

        if (editor != null)
        {
          Object value = editor.getCellEditorValue();

          setValueAt(value, getEditingRow(), getEditingColumn());
        }
      }

      resizeAndRepaint();
    }
  };

  private JPanel m_ButtonPanel = new JPanel();
  private JButton m_AddButton = new JButton();
  private JButton m_RemoveButton = new JButton();
  private BorderLayout borderLayout1 = new BorderLayout();
  private FlowLayout flowLayout1 = new FlowLayout();

  /**
   * Titles for the two columns, read by index as param (0) and value (1).
   */
  private static final Object[] m_ColumnNames =
    new Object[]{JspArb.getString(188), 
                 JspArb.getString(189)};
}
