/*
 * Edits a JTable cell through one shared EL expression panel: when editing starts, the cell value
 * is loaded into the panel. When editing ends, the panel's current expression is read back as the
 * new cell value.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import oracle.jdeveloper.el.ELTextFieldPanel;

public class BindingCellEditor extends AbstractCellEditor implements TableCellEditor{

    public BindingCellEditor(ELTextFieldPanel elPanel) {
        _mElPanel = elPanel;
    }

    public Component getTableCellEditorComponent(JTable table, 
                                                 Object value, 
                                                 boolean isSelected, 
                                                 int row, 
                                                 int column) {

        // The cell value must be a String or null, otherwise the cast throws ClassCastException.
        _mElPanel.setExpression((String)value);
        return _mElPanel;
    }

    public Object getCellEditorValue() {
        return _mElPanel.getExpression();
    }
    private ELTextFieldPanel _mElPanel;
}
