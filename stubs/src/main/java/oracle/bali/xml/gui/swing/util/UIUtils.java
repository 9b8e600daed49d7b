// Stand-in for the IDE's Swing helpers.
package oracle.bali.xml.gui.swing.util;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public final class UIUtils
{
  private UIUtils()
  {
  }

  /**
   * Single selection of cells, no column reordering.
   */
  public static void initializeJTable(JTable table)
  {
    if (table == null)
      return;
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setCellSelectionEnabled(true);
    if (table.getTableHeader() != null)
      table.getTableHeader().setReorderingAllowed(false);
  }

  /**
   * Stops any edit of the table.
   */
  public static void diposeJTable(JTable table)
  {
    if (table != null && table.getCellEditor() != null)
      table.getCellEditor().cancelCellEditing();
  }
}
