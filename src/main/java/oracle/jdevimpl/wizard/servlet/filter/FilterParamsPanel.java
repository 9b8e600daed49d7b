/*
 * A wizard page for editing a filter's init parameters as name and value rows in a two-column
 * table. Add appends a row with placeholder text based on the row count and selects it. Remove
 * deletes the selected row and selects the last remaining row. The remove button is enabled only
 * while rows exist. Custom cell editors put placeholder text in place of blank input.
 * validateTable should be called before getParameters so that a cell still being edited is
 * committed first.
 */
package oracle.jdevimpl.wizard.servlet.filter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.resource.WizardsArb;

final class FilterParamsPanel
  extends JPanel
  implements ActionListener
{
  private final JLabel _servletParamLbl =
    new JLabel( WizardsArb.getString(319));
  private final JButton _addParamBtn      = new JButton();
  private final JButton _removeParamBtn   = new JButton();
  private final JScrollPane _jScrollPane1 = new JScrollPane();
  private final String  _headers[] =
  {
    "Param-Name*",
    "Param-Value*"
  };
  private final DefaultTableModel _model = new DefaultTableModel(_headers, 0);
  private final JTable  _paramTbl         = new JTable(_model);
  /**
   * Cleared and refilled by getParameters, so each call returns this same list object.
   */
  private final ArrayList _paramList      = new ArrayList();

  private JLabel requiredLbl = new JLabel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  public FilterParamsPanel()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
    }
  }

  private void jbInit() throws Exception
  {
    ResourceUtils.resButton(_addParamBtn, WizardsArb.getString(124));
    ResourceUtils.resButton(_removeParamBtn, WizardsArb.getString(125));
    // Each column gets an editor that never stores blank text.
    validateName(_paramTbl.getColumnModel().getColumn(0));
    validateValue(_paramTbl.getColumnModel().getColumn(1));
    requiredLbl.setText(WizardsArb.getString(131));
    _addParamBtn.addActionListener(this);
    _removeParamBtn.addActionListener(this);
    setLayout(gridBagLayout1);
    add(_servletParamLbl,
        new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                               0, 0));
    add(_addParamBtn,
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE,
                               new Insets(5, 0, 7, 0), 0, 0));
    add(_removeParamBtn,
        new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE,
                               new Insets(5, 26, 7, 0), 0, 0));
    // The table's scroll pane fills row 2 and takes the spare height; the required label is at the
    // right of row 1, and the buttons sit in row 3.
    add(_jScrollPane1,
        new GridBagConstraints(0, 2, 4, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 25), 0, 0));
    _jScrollPane1.getViewport().add(_paramTbl, null);
    add(requiredLbl,
        new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                               GridBagConstraints.NONE,
                               new Insets(0, 116, 0, 25), 0, 0));
    setPreferredSize(new Dimension(300, 300));

    // The table starts with no rows, so there is nothing to remove yet.
    _removeParamBtn.setEnabled(false);
  }

  private void validateName(TableColumn typeColumn)
  {
    final JTextField field = new JTextField();
    DefaultCellEditor editor =
      new DefaultCellEditor(field)
      {
        public Object getCellEditorValue()
        {
          String text = field.getText();
          if (text.trim().length() == 0)
          {
            // Blank or whitespace-only text becomes "name" plus the selected row, so clearing the
            // name in row 2 stores "name2".
            return "name" + _paramTbl.getSelectedRow();
          }

          return text;
        }
      };
    typeColumn.setCellEditor(editor);
  }

  private void validateValue(TableColumn typeColumn)
  {
    final JTextField field = new JTextField();
    DefaultCellEditor editor =
      new DefaultCellEditor(field)
      {
        public Object getCellEditorValue()
        {
          String text = field.getText();
          if (text.trim().length() == 0)
          {
            // Blank text becomes "value" plus the selected row, in the same way as the name
            // column.
            return "value" + _paramTbl.getSelectedRow();
          }

          return text;
        }
      };
    typeColumn.setCellEditor(editor);
  }

  private void removeParameter()
  {
    int row = _paramTbl.getSelectedRow();

    // With no selection, getSelectedRow gives -1 and nothing is removed; only the button state is
    // updated.
    if (row != -1)
    {
      _model.removeRow(row);
    }

    // Disable the remove button (if there are no more parameters)
    int rowCount = _paramTbl.getRowCount();
    if (rowCount == 0)
    {
      _removeParamBtn.setEnabled(false);
    }
    else
    {
      // Select the last remaining row
      _removeParamBtn.setEnabled(true);
      // After removing one of three rows, two remain and index 1 is selected.
      _paramTbl.setRowSelectionInterval(rowCount - 1, rowCount - 1);
    }
  }

  private void addParameter()
  {
    // The unique row gets its name based on the number of the row
    int rowCount = _paramTbl.getRowCount();
    // Placeholders follow the row count: with two rows the new row gets "name2" and "value2" and
    // becomes the selected row at index 2.
    String name = "name" + rowCount;
    String value = "value" + rowCount;

    Object newEmpty[] =
    {
      name,
      value
    };
    _model.addRow(newEmpty);
    _paramTbl.setRowSelectionInterval(rowCount, rowCount);
    _removeParamBtn.setEnabled(true);
  }

  /**
   * Refills the same list with the current rows on each call; each entry is a two-element
   * {name, value} array.
   */
  protected ArrayList getParameters()
  {
    _paramList.clear();
    int rows = _paramTbl.getRowCount();
    for (int i = 0; i < rows; i++)
    {
      // Each entry is a fresh {name, value} array read from the model in column order.
      Object paramObj[] = new Object[2];
      for (int j = 0; j < 2; j++)
      {
        Object obj = _model.getValueAt(i, j);
        paramObj[j] = obj;
      }
      _paramList.add(paramObj);
    }
    return _paramList;
  }

  public boolean canContinue()
  {
    return false;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == _addParamBtn)
    {
      addParameter();
    }
    else if (e.getSource() == _removeParamBtn)
    {
      removeParameter();
    }
  }

  protected final void validateTable()
  {
    if (_paramTbl.getCellEditor() != null)
    {
      // Stopping the edit runs getCellEditorValue, so the cell's text, or its placeholder, reaches
      // the model before it is read.
      _paramTbl.getCellEditor().stopCellEditing();
    }
  }
}
