/*
 * Wraps a table in an editing panel whose top control bar holds add and delete icon buttons, with
 * this object as their action listener. Add appends an empty row, selects it, scrolls to it and
 * starts editing its first cell; delete removes the selected row and selects its neighbour. The
 * buttons exist only once getTopBarControls has run, and updateButtons and setEnabled both use
 * them.
 */
package oracle.jdevimpl.webapp.common.controls;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import oracle.bali.share.nls.StringUtils;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.plaf.IconicButtonUI;
import oracle.jdevimpl.webapp.WebappArb;

public class UpdatableTable extends ReorderableTable implements ActionListener
{

  public UpdatableTable(
    final JTable   table
    )
  {
    super(table);
  }

  protected JPanel getBottomPanel()
  {
    return null;
  }

  protected oracle.javatools.ui.ControlBar getTopBarControls()
  {
    _newBtn = new JButton();
    String newBtnText = WebappArb.getString(14);
    // The tooltip uses the label text with its mnemonic marker stripped.
    _newBtn.setToolTipText(StringUtils.stripMnemonic(newBtnText));
    _newBtn.setIcon(OracleIcons.getIcon("add.png"));
    IconicButtonUI.install(_newBtn);

    _deleteBtn = new JButton();
    String deleteBtnText = WebappArb.getString(8);
    _deleteBtn.setToolTipText(StringUtils.stripMnemonic(deleteBtnText));
    _deleteBtn.setIcon(OracleIcons.getIcon("delete.png"));
    IconicButtonUI.install(_deleteBtn);

    _newBtn.addActionListener(this);
    _deleteBtn.addActionListener(this);

    ControlBar topBarControls = new ControlBar();
    topBarControls.add(_newBtn);
    topBarControls.add(_deleteBtn);
    return topBarControls;
  }
  //----------------------------------------------------------------------------
  // Implement ActionListener
  //----------------------------------------------------------------------------
  public void actionPerformed
  (
    ActionEvent e
  )
  {
    Object src = e.getSource();
    if(src == _newBtn)
    {
      // The new row is last, so with 3 rows before the add its index is 3.
      getModel().addRow((Object[])null);
      int index = getModel().getRowCount() -1;
      getTable().setRowSelectionInterval(index,index);
      Rectangle rect = getTable().getCellRect(index, 0, true);
      getTable().scrollRectToVisible(rect);
      getTable().editCellAt(index, 0);
      Component c = getTable().getEditorComponent();
      // A panel editor hands focus on with transferFocus instead of taking it itself; any other
      // editor requests focus directly.
      if (c instanceof JPanel)
      {
        c.transferFocus();
      }
      else
      {
        c.requestFocus();
      }
    }
    else if(src == _deleteBtn)
    {
      int row = getTable().getSelectedRow();
      if(row != -1)
      {
        // An active edit is stopped first so it ends while its row still exists.
        if(getTable().isEditing())
        {
          getTable().getCellEditor().stopCellEditing();
        }
        getModel().removeRow(row);
        if(getTable().getRowCount() > 0)
        {
          // Selection moves to the row above the deleted one: deleting row 2 selects row 1, and
          // deleting row 0 keeps row 0.
          if(--row<0)
          {
            row = 0;
          }
          getTable().setRowSelectionInterval(row,row);
        }
      }
    }
  }

  protected void updateButtons()
  {
    super.updateButtons();
    _newBtn.setEnabled(true);
    int row = getTable().getSelectedRow();
    int count = getTable().getRowCount();
    // Delete is enabled only when a row is selected and the table has rows.
    if ((row !=-1) && (count != 0))
    {
      _deleteBtn.setEnabled(true);
    }
    else
    {
      _deleteBtn.setEnabled(false);
    }
  }

  public void setEnabled
  (
    final boolean enable
  )
  {
    super.setEnabled(enable);
    // Disabling turns both buttons off; enabling leaves them as they are.
    if(!enable)
    {
      _newBtn.setEnabled(enable);
      _deleteBtn.setEnabled(enable);
    }
  }

  private JButton _newBtn;
  private JButton _deleteBtn;
}
