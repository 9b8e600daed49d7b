/*
 * Shows an editable table of servlet parameters, one row per parameter with name, type, variable,
 * description and default columns. The add and remove buttons change rows in the shared table
 * model, and both end by calling validateTable, which commits any open edit and rejects duplicate
 * variables. Custom editors on the name and variable columns check each committed value as a Java
 * identifier and swap invalid input for a generated default. They record the outcome in the
 * _canContinue flag that validateTable returns, and getParameters copies the rows out for the
 * caller.
 */
package oracle.jdevimpl.wizard.servlet;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.ide.util.ResourceUtils;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.java.legacy.JotNames;
import oracle.jdevimpl.resource.WizardsArb;

final class ServletParamPanel extends JPanel
{
  private final JLabel _servletParamLbl = new JLabel(WizardsArb.getString(123));
  private final JButton            _addParamBtn    = new JButton();
  private final JButton            _removeParamBtn = new JButton();
  private final JScrollPane        _jScrollPane1   = new JScrollPane();
  /**
   * A trailing asterisk marks the three columns that always hold a value: new rows fill them, the
   * name and variable editors replace blank input, and the type column edits through a combo box.
   */
  private final String             _headers[] = {"Name*","Type*",
                                                 "Variable*","Desc","Default"};
  /**
   * Starts with no rows; columns follow the order of _headers, which getParameters and
   * validateTable index by number (0 name, 1 type, 2 variable).
   */
  private final DefaultTableModel  _model          = 
                                          new DefaultTableModel(_headers,0); 
  private final JTable             _paramTbl       = new JTable(_model);
  private final ArrayList          _paramList      = new ArrayList();
  private JLabel                   requiredLbl     = new JLabel();
  private GridBagLayout            gridBagLayout1  = new GridBagLayout();
  /**
   * Shared by both validating editors, so it reflects only the most recent name or variable edit,
   * not the whole table.
   */
  private boolean                  _canContinue    = true;
  
  public ServletParamPanel()
  {
    try 
    {
      jbInit();
    }
    catch (Exception e)
    {
    }
  }
  
  private void jbInit() throws Exception 
  {
    ResourceUtils.resButton(_addParamBtn,
                            WizardsArb.getString(124));
    ResourceUtils.resButton(_removeParamBtn,
                            WizardsArb.getString(125));

    // Editors are installed by column index, matching the _headers order.
    setUpTypeColumn(_paramTbl.getColumnModel().getColumn(1));
    validateParam(_paramTbl.getColumnModel().getColumn(0));
    validateVar(_paramTbl.getColumnModel().getColumn(2));
    requiredLbl.setText(WizardsArb.getString(131));
    
    _addParamBtn.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          addParamBtn_actionPerformed(e);
        }
      });
    _removeParamBtn.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          removeParamBtn_actionPerformed(e);
        }
      });
    
    setLayout(gridBagLayout1);
    add(_servletParamLbl, 
          new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, 
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 
          0, 0));
    add(_addParamBtn, 
          new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 7, 5), 
          0, 0));
    add(_removeParamBtn, 
          new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, 
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 7, 0), 
          0, 0));
    // A y-weight of 1.0 gives the table all extra height; the buttons sit below it in row 3.
    add(_jScrollPane1, 
          new GridBagConstraints(0, 2, 4, 1, 0.0, 1.0, 
          GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 25), 
          0, 0));

    _jScrollPane1.getViewport().add(_paramTbl, null);
    add(requiredLbl,    
          new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
          ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 116, 0, 25), 0, 0));

    setPreferredSize(new Dimension(300, 300));
    // Disabled until a row exists; the add and remove handlers enable or disable it afterwards.
    _removeParamBtn.setEnabled(false);
    
  }


  /**
   * Adds a row with defaults built from the current row count, selects it and moves focus to its
   * name cell. With two rows, the new row is param2, String, var2 and empty description and
   * default. Defaults are not checked against existing rows, so after a removal a default can
   * repeat; validateTable reports that for variables.
   */
  void addParamBtn_actionPerformed(ActionEvent e)
  {   
    int rowCount  = _paramTbl.getRowCount();
    String params = "param" + rowCount;
    String var    = "var" + rowCount;
    Object[] newEmpty = {params,"String",var,"", ""};
    _model.addRow(newEmpty);
    // Index rowCount is the new last row, since addRow appends.
    _paramTbl.setRowSelectionInterval(rowCount, rowCount); 
    if (rowCount >= 0) {
      _paramTbl.requestFocusInWindow();
      _paramTbl.changeSelection(rowCount, 0, false, false);
    }
    _removeParamBtn.setEnabled(true);
    validateTable();
  }

  public void setUpTypeColumn(TableColumn typeColumn)
  {
    // Index 0 is String, the same type that addParamBtn_actionPerformed puts into new rows.
    final String items[] = { "String","boolean", "int", "hex int", "short", "long", "float", "double" };
    final JComboBox typeBox = new JComboBox(items);
    typeBox.setSelectedIndex(0);
    DefaultCellEditor boxEditor = new DefaultCellEditor(typeBox);
    typeColumn.setCellEditor(boxEditor);

    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setToolTipText(WizardsArb.getString(130));
    typeColumn.setCellRenderer(renderer);

    // TableColumn returns null here unless a header renderer was set on the column, in which case
    // the instanceof test fails and no header tooltip is added.
    TableCellRenderer headerRenderer = typeColumn.getHeaderRenderer();
    if (headerRenderer instanceof DefaultTableCellRenderer) {
      ((DefaultTableCellRenderer)headerRenderer).setToolTipText(WizardsArb.getString(130));
    }
  }

  /**
   * Installs a single-click text editor on the name column. When editing stops, a blank value
   * becomes param plus the selected row index, and a non-identifier shows an error dialog and
   * takes the same fallback; with row 3 selected the cell gets param3. Both cases clear
   * _canContinue, and a valid name sets it.
   */
  private void validateParam(TableColumn typeColumn)
  {
    // Set here at setup; a bad edit sets it to false and a later valid edit sets it back to true.
    _canContinue = true;
    final JTextField field = new JTextField();
    DefaultCellEditor editor = new DefaultCellEditor(field){
      public Object getCellEditorValue(){
        String text = field.getText();        
        if(text.trim().length() == 0){
          _canContinue = false;
          return "param"+_paramTbl.getSelectedRow();
        }else{
         if(!JotNames.isValidIdentifier(text)){
           _canContinue = false;
           MessageDialog.error(_paramTbl,
                                        WizardsArb.getString(150),
                                        WizardsArb.getString(149),
                                        null);
           return "param"+_paramTbl.getSelectedRow();
         }else{
           _canContinue = true;
           return text;
         }
        }
      }
    };
    // One click starts editing, rather than the two a text-field cell editor needs by default.
    editor.setClickCountToStart(1);
    typeColumn.setCellEditor(editor);
  }

  /**
   * Applies the same checks as validateParam to the variable column, with var plus the selected
   * row as the fallback and its own error messages.
   */
  private void validateVar(TableColumn typeColumn)
  {
    _canContinue = true;
    final JTextField field = new JTextField();
    DefaultCellEditor editor = new DefaultCellEditor(field)
    {
      public Object getCellEditorValue()
      {
        String text = field.getText();        
        if(text.trim().length() == 0){
          _canContinue = false;
          return "var"+_paramTbl.getSelectedRow();
        }else{
         if(!JotNames.isValidIdentifier(text)){
           _canContinue = false;
           MessageDialog.error(_paramTbl,
                                        WizardsArb.getString(152),
                                        WizardsArb.getString(151),
                                        null);
           return "var"+_paramTbl.getSelectedRow();
         }else{
           _canContinue = true;
           return text;
         }
        }
      }
    };
    editor.setClickCountToStart(1);
    typeColumn.setCellEditor(editor);
    
  }

  /**
   * Stops any open edit first, which runs the column editor's checks on the pending text, then
   * removes the selected row; with no selection nothing is removed.
   */
  void removeParamBtn_actionPerformed(ActionEvent e)
  {
    int row=_paramTbl.getSelectedRow();
    if (row != -1) {
      if (getTable().getCellEditor() != null) {
        getTable().getCellEditor().stopCellEditing();
      }
      _model.removeRow(row);
    }
    int rowCount=_paramTbl.getRowCount();
    if(rowCount == 0) {
      _removeParamBtn.setEnabled(false);
    } else
    {
      _removeParamBtn.setEnabled(true);
      // Selection moves to the last remaining row, not to the neighbour of the removed one.
      _paramTbl.setRowSelectionInterval(rowCount-1,rowCount-1);
      _paramTbl.requestFocusInWindow();
      _paramTbl.changeSelection(rowCount-1, 0, false, false);
    }
    validateTable();
  }

  /**
   * Each call refills the same field list with the current rows.
   */
  protected ArrayList getParameters()
  {
    _paramList.clear();
    //returns a list of 5-element arrays which represent a single parameter
    //the 5 elements are name,type,variable,description,default
    int rows = _paramTbl.getRowCount();
    for(int i = 0; i < rows;i++){
      // Cell values are placed by reference in column order; the type cell holds the combo item
      // string.
      Object[] paramObj = new Object[5];
      for(int j = 0; j < 5; j++){
        Object obj =  _model.getValueAt(i,j);
        paramObj[j] = obj;
      }
      _paramList.add(paramObj);
    }
    return _paramList;
  }

  public JTable getTable()
  {
    return _paramTbl;
  }

  public boolean canContinue()
  {
    return false;
  }
  
  /**
   * Stops any open edit so its value is in the model before checking. Variables are compared with
   * equals in row order: for var0, var1, var0 the third row is already in the list, so an error is
   * shown and false is returned. Otherwise the result is the last editor outcome held in
   * _canContinue.
   */
  final boolean validateTable(){
    if ( getTable().getCellEditor() != null) {
      getTable().getCellEditor().stopCellEditing();
    }
    int rows = _paramTbl.getRowCount();
    ArrayList list = new ArrayList();
    for(int i = 0; i < rows;i++){
      // The cast holds because rows are built from strings and the column editor returns strings.
      String var =  (String)_model.getValueAt(i,2);
      if(list.contains(var)){
        MessageDialog.error(this,
                                     "Cannot have duplicate variable names.",
                                     "Servlet Error",
                                     null);
        return false;
      }
      list.add(var);
    }
    return _canContinue;
    
  }
}
