package oracle.jdevimpl.webapp.common.controls;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class TabTable extends JTable {
    public TabTable() {
    }
    
      @Override
      public Component prepareEditor (TableCellEditor editor,
                                                     int row,
 
                                                     int column)
      {
        // Unlike the default prepareEditor, this only builds the editor component and does not
        // install it in the table.
        Object value = getValueAt(row, column);
 
        boolean isSelected = isCellSelected(row, column);
 
        Component comp = editor.getTableCellEditorComponent (this,
                                                             value,
                                                             isSelected,
                                                             row,
                                                             column);
 
        return comp;
      }
      
 @Override
 protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        // Tab while editing is taken over entirely: the key is consumed even when no editor is
        // active.
        if ((e.getKeyCode() == KeyEvent.VK_TAB) &&
        (e.getID() == KeyEvent.KEY_PRESSED)){
         TableCellEditor editor = getCellEditor();
         int editRow = getEditingRow();
         int editCol = getEditingColumn();
         if (editor != null) {
           boolean stopped = editor.stopCellEditing();
           // If the editor rejects its value, the edit stays on the current cell.
           if (stopped) {
              boolean forward = !e.isShiftDown();
              moveToNextEditor(editRow, editCol, forward);
           }
         }
         return true;
        } else {
         return super.processKeyBinding(ks, e, condition, pressed);
        }
        }
   private void moveToNextEditor(final int row, final int col, boolean forward) {
        int numCols = getColumnCount();
        int numRows = getRowCount();
        int nr = row;
        int nc = -1;
        if ((numCols == 0) || (numRows == 0)) {
           return;
        }
        if (forward) {
          // find the next visible column in the same row.
          for (int cIndex = col+1; cIndex < numCols; cIndex++) {
            // cIndex is a view index, like the editing column, so it only runs over the columns
            // shown, in their shown order; each of them has a model column.
            if (convertColumnIndexToModel(cIndex) != -1) {
               nc = cIndex;
               break;
            }
          }
        } else {
          // find the prior visible column in the same row.
           for (int cIndex = col - 1; cIndex >= 0; cIndex--) {
            if (convertColumnIndexToModel(cIndex) != -1) {
               nc = cIndex;
               break;
            }
           }
        }
        if(nc == -1) {
          // couldn't find a visible column in the current row
          if (forward) {
            // go to the next row first
            // and set to the first column.
            nc = 0;
            // Forward from the last cell wraps to row 0, column 0; backward from the first wraps
            // to the last row and column.
            nr = row+1;
            if (nr == numRows) {
              // go back to the top
               nr = 0;
            }
          } else {
            // go previous row and go to the last column
            // in that row.
            nc = numCols - 1;
            if (--nr < 0) {
              // back to the bottom
               nr = numRows - 1;
            }
          }
        }
       /**
        * Start editing later, after the current edit has finished stopping.
        */
        final int nRow = nr;
        final int nCol = nc;
        // Deferred so the stop of the previous edit finishes before the next one starts.
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
              editCellAt(nRow, nCol);
               // if the editor component is a panel, move the focus into it
                Component c = getEditorComponent();
                if (c instanceof JPanel)
                    c.transferFocus();
                else if (c != null)
                    c.requestFocus();
          }
    });
  }
      
}
