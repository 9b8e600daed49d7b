package oracle.jdeveloper.palette.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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

/**
 * Two-column table of name/value pairs with add and remove buttons. Notifies a single listener
 * after each button action.
 */
public final class NameValueTable extends JPanel implements ActionListener {
  private final JLabel _servletParamLbl = new JLabel ("Options:");
  private final JButton _addParamBtn = new JButton();
  private final JButton _removeParamBtn = new JButton();
  private final JScrollPane _jScrollPane1 = new JScrollPane();
  private final ArrayList _paramList = new ArrayList();
  private final JLabel requiredLbl = new JLabel();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  private DefaultTableModel _model = null;
  private JTable _paramTbl = null;
  private String _name = null;
  private String _value = null;
  private PropertyChangeListener _pl;


    /**
     *  Constructor method.
     * @param name -- the server parameter name
     * @param value -- the server parameter value
     */
    public NameValueTable(String name, String value) {
        super();
        _name = name;
        _value = value;
        // The column headers are the default name and value, and these strings also serve as
        // prefixes for the names generated for new rows.
        String columns [] = {name, value};
        _model = new DefaultTableModel(columns, 0);
        _paramTbl = new JTable(_model);
        _paramTbl.setRowSelectionAllowed(true);
        _paramTbl.setColumnSelectionAllowed(true);
        String title = name + "-" + value + " Table";
        _paramTbl.getTableHeader().setToolTipText(title);
        try {
            jbInit();
        } catch (Exception exception) {}
    }

    /**
     * Populate the components in the NameValueTable.
     */
    @SuppressWarnings("unchecked")
    private void jbInit() throws Exception {
        ResourceUtils.resButton(_addParamBtn, WizardsArb.getString(124));
        ResourceUtils.resButton(_removeParamBtn, WizardsArb.getString(125));
        validateName(_paramTbl.getColumnModel().getColumn(0));
        validateValue(_paramTbl.getColumnModel().getColumn(1));
        requiredLbl.setText(WizardsArb.getString(131));

        _addParamBtn.addActionListener(this);
        _removeParamBtn.addActionListener(this);

        this.setLayout(gridBagLayout1);
        this.add(_servletParamLbl,  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(_addParamBtn,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 30, 0));
        this.add(_removeParamBtn, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 30, 0));
        this.add(_jScrollPane1,  new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        _jScrollPane1.getViewport().add(_paramTbl, null);
        this.add(requiredLbl,   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.setPreferredSize(new Dimension(300,300));
        // Remove starts disabled. It is turned on once a row is added.
        _removeParamBtn.setEnabled(false);
    }

    /**
     *  Disallow the user to enter an empty name.  If an empty name is provided,
     *  Initialize name to a default name.
     *
     * @param typeColumn -- 
     */
    private void validateName(TableColumn typeColumn) {
        JTextField typeTF = new JTextField();
        DefaultCellEditor de = new DefaultCellEditor(typeTF) {
                public Object getCellEditorValue() {
                    String val = typeTF.getText();
                    if (val.trim().length() == 0) {
                        // If no row is selected, getSelectedRow returns -1 and the result ends in
                        // "-1".
                        return _name + _paramTbl.getSelectedRow();
                    } else {
                        return val;
                    }
                }
            };
        typeColumn.setCellEditor(de);
    }

    /**
     *  Disallow the user to enter an empty value.  If an empty value is provided,
     *  Initialize the value to a default value.
     *
     * @param typeColumn --
     */
    private void validateValue(TableColumn typeColumn) {
        JTextField typeTF = new JTextField();
        DefaultCellEditor de = new DefaultCellEditor(typeTF) {
                public Object getCellEditorValue() {
                    String val = typeTF.getText();
                    if (val.trim().length() == 0) {
                        return _value + _paramTbl.getSelectedRow();
                    } else {
                        return val;
                    }
                }
            };
        typeColumn.setCellEditor(de);
    }

    /**
     *  Removes a selected parameter from the table.
     *
     */
    public void removeParameter() {
        // With no selection nothing is removed, but the button state and the selection are still
        // refreshed.
        int row = _paramTbl.getSelectedRow();
        if (row != -1) {
            _model.removeRow(row);
        }
        int curRowCount = _paramTbl.getRowCount();
        if (curRowCount == 0) {
            _removeParamBtn.setEnabled(false);
        } else {
            _removeParamBtn.setEnabled(true);
            // Selects the last row, so repeated clicks on remove delete rows from the bottom
            // upward.
            _paramTbl.setRowSelectionInterval(curRowCount - 1, curRowCount - 1);
        }
    }
    
    /**
     * Add a new parameter into the table with a default server parameter name
     * and a value.
     */
    @SuppressWarnings("unchecked")
                public void addParameter() {
        // Tries the default name first. While any existing row already uses the candidate, the
        // suffix is raised and the whole list is scanned again. For example, rows "p" and "p1" in
        // a table of 1 row: "p" clashes, giving "p2"; the rescan finds no clash, so "p2" is used.
        int row = _paramTbl.getRowCount();
        String sName = _name;
        String sValue = _value;
        // Reads the table before the new row is added, so the new row is never compared with
        // itself.
        ArrayList currentParams = getParameters();
        int r = row;
        while (true) {
            //look at the existing list of name values to be sure that the new
            //parameter for the row has a unique key
            boolean _con = true;
            for (int i = 0; i < currentParams.size(); i++) {
                Object[] o_inner = (Object[])currentParams.get(i);
                String n = (String)o_inner[0];
                if( sName.equals(n) ) {
                    r++;
                    sName = _name + r;
                    sValue = _value + r;
                    _con = false;
                }
            }
            if( _con ) { break; }
        }
        row = _paramTbl.getRowCount();
        Object[] obj = {sName,sValue};
        _model.addRow(obj);
        _paramTbl.setRowSelectionInterval(row,row);
        // Stops any edit in progress so that the edited value is saved instead of lost when focus
        // moves to the new row.
        commitChanges();
        _paramTbl.requestFocusInWindow();
        // Uses the toggle and extend flags with true, true, which in JTable keeps the current
        // selection and only moves the anchor to the new row's first cell.
        _paramTbl.changeSelection(row,0,true,true);
        _removeParamBtn.setEnabled(true);
    }

    /**
     *  Adds a new parameter into the table.
     *
     * @param name - the name of the parameter
     * @param value - the value of the parameter
     */
    public void addParameter(String name, String value) {
        // Adds the pair as given, without the uniqueness check or the committing of edits that
        // addParameter() does.
        int row = _paramTbl.getRowCount();
        Object[] obj = {name, value};
        _model.addRow(obj);
        _paramTbl.setRowSelectionInterval(row, row);
        _removeParamBtn.setEnabled(true);
    }

    /**
     *  Get a list of all the name/values from the parameter table.
     * 
     * @return ArrayList
     */
    public ArrayList getParameters() {
        // Each entry is a two-element array, {name, value}, read from the model in row order. An
        // empty table gives an empty list.
        int rows = _paramTbl.getRowCount();
        ArrayList arr = new ArrayList();
        for (int i = 0; i < rows; i++) {
            Object [] paramObj = new Object [2];
            for (int j = 0; j < 2; j++) {
                Object o = _model.getValueAt(i,j);
                paramObj[j]=o;
            }
            arr.add(paramObj);
        }
        return arr;
    }

    /**
     * @return boolean
     */
    public boolean canContinue() {
        return false;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == _addParamBtn) {
            addParameter();
            _sendple();
        } else if (e.getSource() == _removeParamBtn) {
            removeParameter();
            _sendple();
        }
    }

    private void _sendple()    {
      if (_pl != null) {
        _pl.propertyChange(new PropertyChangeEvent(this, 
                                                   "actionPerformed", 
                                                   null, 
                                                   null));
      }
    }

    /**
     *  Stop editing the Parameter Table.  Any edits should be stopped here
     * is the values which are to be added are not saved.
     */
    public void commitChanges() {
        if (_paramTbl != null && _paramTbl.getCellEditor() != null) {
          _paramTbl.getCellEditor().stopCellEditing();
        }
    }
    
    /**
     * Returns JTable.
     *
     * @return JTable
     */
    public JTable getTable()
    {
        return _paramTbl;
    }

    /**
     * Holds only one listener: adding another replaces the previous one, and removing clears it
     * whatever listener is passed.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
      _pl = l;
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
      _pl = null;
    }
}
