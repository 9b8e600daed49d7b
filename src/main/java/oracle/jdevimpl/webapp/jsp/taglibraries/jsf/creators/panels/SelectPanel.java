/*
 * Provides a Swing panel for choosing how select items are supplied: either one EL expression
 * typed into a field, or a list of rows in a table whose name and value columns are shown and
 * whose third column is kept but hidden. Two radio buttons in one group switch between the two
 * sections. Radio clicks and the setItemsSelected and setItemSelected methods all go through
 * _updateFields, which enables one section and disables the other. Callers read results through
 * the getters, and should call finishEditing first so that a cell still being edited reaches the
 * model.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.el.ELTextFieldPanel;
import oracle.jdeveloper.el.ELType;
import oracle.jdevimpl.webapp.common.controls.TabTable;
import oracle.jdevimpl.webapp.common.controls.UpdatableTable;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;

import org.w3c.dom.Element;

public class SelectPanel extends JPanel
                         implements ActionListener {
  /**
   * The order of steps matters here. _populate creates _elPanel before BindingCellEditor wraps it,
   * and _updateModel runs last because it installs _bindingCellEditor on the table columns.
   */
  public SelectPanel(Context context, Element element) {
    _mContext = context;
    _mElement = element;
    String il = JsfArb.getString(103);
    String iv = JsfArb.getString(104);
    String ex = "Extra";
    // The model starts with zero rows. Its third column holds one extra object per row;
    // _updateModel hides that column from the view but keeps it in the model.
    _model = new ValuesTableModel(new String[]{il, iv, ex}, 0);
    _populate();
    _bindingCellEditor = new BindingCellEditor(_elPanel);
    _updateModel();
  }
    
  private void _populate() {
    setLayout(new BorderLayout());
    // _elPanel is not added to any layout here. It is wrapped by the cell editor, and its
    // preferred height sets the table row height below.
    _elPanel = new ELTextFieldPanel(_mContext, _mElement, ELType.JSF);
    _elPanel.setBindingButtonText("...");
    _elPanel.sizeToFitBindingButon();
    _itemsPanel.setLayout(new GridBagLayout());
    ResourceUtils.resButton(_itemsRadio, JsfArb.getString(25));
    _itemsPanel.add(_itemsRadio,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(5, 5, 5, 5), 0, 0));
    _elField1 = new ELTextFieldPanel(_mContext, _mElement, ELType.JSF,JsfArb.getString(5));
    _itemsPanel.add(_elField1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                          GridBagConstraints.CENTER,
                                                          GridBagConstraints.HORIZONTAL, 
                                                          new Insets(5, 5, 5, 5), 0, 0)); 
    _valueTable.setPreferredScrollableViewportSize(new Dimension(200,200));
    Dimension dim = _elPanel.getPreferredSize();
    // Each row is the EL panel's preferred height plus 2 pixels, so the editor fits inside a cell.
    // For example, a 22-pixel panel gives 24-pixel rows.
    _valueTable.setRowHeight(dim.height+2);
    _itemPanel.setLayout(new GridBagLayout());
    ResourceUtils.resButton(_itemRadio, JsfArb.getString(26));
    _itemPanel.add(_itemRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 5, 5), 0, 0));
    _itemPanel.add(_updatableTable,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
                                                          GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.BOTH,
                                                          new Insets(5, 5, 5, 5), 0, 0));
    // Putting both radios in one group makes them mutually exclusive, so isItemsSelected alone
    // tells which mode is active.
    ButtonGroup _buttonGroup = new ButtonGroup();
    _buttonGroup.add(_itemsRadio);
    _buttonGroup.add(_itemRadio);
    JPanel p = new JPanel(new GridBagLayout());
    p.add(_itemsPanel,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(5, 5, 5, 5), 0, 0));
    p.add(_itemPanel,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.BOTH,
                                            new Insets(5, 5, 5, 5), 0, 0));
    add(p, BorderLayout.CENTER);
    // Listeners are registered only after every component they touch exists.
    _itemsRadio.addActionListener(this);
    _itemRadio.addActionListener(this);
  }
    

  /**
   * Commits an in-progress cell edit into the model. It does nothing when no cell is being edited.
   */
  public void finishEditing() {
    if (_valueTable.isEditing())
      _valueTable.getCellEditor().stopCellEditing();
  }
    
  public boolean isItemsSelected() {
    return _itemsRadio.isSelected();
  }

  public void setItemsSelected() {
    _itemsRadio.setSelected(true);
    _updateFields(true);
  }

  public void setItemSelected() {
    _itemRadio.setSelected(true);
    _updateFields(false);
  }

  public void setItemsValue(String value) {
    _elField1.setExpression(value);
  }

  public String getItemsValue() {
    return _elField1.getExpression();
  }

  /**
   * Reads model column 1 for each row in order, and returns an empty array when there are no rows.
   * The values are cast to String, so a non-String cell would throw ClassCastException.
   */
  public String[] getItemValues() {
    int count = _model.getRowCount();
    String[] values = new String[count];
    for (int i = 0; i < count; i++)
      values[i] = (String)_model.getValueAt(i, 1);
    return values;
  }
    
  /**
   * Uses model column indices, not view indices, so hiding the third column does not shift columns
   * 0 and 1.
   */
  public String[] getItemNames() {
    int count = _model.getRowCount();
    String[] names = new String[count];
    for (int i = 0; i < count; i++)
      names[i] = (String)_model.getValueAt(i, 0);
    return names;
  }

  /**
   * The third column is still read from the model even though _updateModel removed it from the
   * view.
   */
  public Object[] getExtra() {
    int count = _model.getRowCount();
    Object[] extra = new Object[count];
    for (int i = 0; i < count; i++)
      extra[i] = _model.getValueAt(i, 2);
    return extra;
  }

  public int getItemListCount() {
    return _model.getRowCount();
  }

  /**
   * Appends rows to any rows already present rather than replacing them. valueArray and extraArray
   * must be at least as long as nameArray.
   */
  public void setItemList(Object[] nameArray, Object[] valueArray, Object[] extraArray) {
    _model.add(nameArray, valueArray, extraArray);
    _updateModel();
  }
    
  /**
   * Returns the expression text field only in expression mode; in table mode it returns null.
   */
  public Component getInitialFocus() {
    if (_itemsRadio.isSelected())
    return (Component)_elField1.getTextField();
    else
    return null;
  }
   
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == _itemsRadio) {
      _updateFields(true);
    } else if (obj == _itemRadio) {
      _updateFields(false);      
    }
  }

  /**
   * When switching to expression mode, any active cell edit is stopped before the table is left
   * disabled. Focus is then moved on from the field's text field with transferFocus. Switching to
   * table mode calls _updateModel, which does nothing once the model is installed.
   */
  private void _updateFields(boolean itemsSelected) {
    if (itemsSelected) {
      _itemPanel.setEnabled(false);
      _updatableTable.setEnabled(false);
      _valueTable.setEnabled(false);
      if (_valueTable.getCellEditor() != null)
        _valueTable.getCellEditor().stopCellEditing();
      _itemsPanel.setEnabled(true);
      _elField1.setEnabled(true);
      _elField1.getTextField().transferFocus();
    } else {
      _itemPanel.setEnabled(true);
      _updatableTable.setEnabled(true);
      _valueTable.setEnabled(true);
      _itemsPanel.setEnabled(false);
      _elField1.setEnabled(false);
      _updateModel();
    }
  }
    
  /**
   * The null check makes this a one-time setup. On the first call it installs the model, attaches
   * the binding editor to columns 0 and 1, and removes the third view column; every later call
   * does nothing.
   */
  private void _updateModel() {
    if (_updatableTable.getModel() == null) {
      _updatableTable.setModel(_model);
      _valueTable.getColumnModel().getColumn(0).setCellEditor(_bindingCellEditor);
      _valueTable.getColumnModel().getColumn(1).setCellEditor(_bindingCellEditor);
      // The "Extra" column stays in the model but is not shown
      _valueTable.getColumnModel().removeColumn(_valueTable.getColumnModel().getColumn(2));
    }
  }
    
  private final Context _mContext;
  private final Element _mElement;

  private final JRadioButton _itemsRadio = new JRadioButton();
  private final JRadioButton _itemRadio = new JRadioButton();  
  private ELTextFieldPanel _elField1;    
  private ELTextFieldPanel _elPanel;    
  private BindingCellEditor _bindingCellEditor;
  private JTable _valueTable = new TabTable();
  private UpdatableTable _updatableTable = new UpdatableTable(_valueTable);
  private ValuesTableModel _model;
  private JPanel _itemPanel = new JPanel();
  private JPanel _itemsPanel = new JPanel();
    
  /**
   * Wraps DefaultTableModel to add rows in bulk and to append an empty row.
   */
  private static class ValuesTableModel extends DefaultTableModel {
    public ValuesTableModel(String[] colnames, int rowcount) {
      super(colnames, rowcount);
    }
    /**
     * Adds one row per name, taking the value and extra at the same index, then fires an insert
     * event covering rows 0 to sz-1.
     */
    public void add(Object[] names, Object[] values, Object[] extra) {
      int sz = names.length;
      for (int i = 0; i < sz; i++)
        addRow(new Object[]{names[i], values[i], extra[i]});
      fireTableRowsInserted(0, sz-1);
    }    
    public int addNewValue() {
      // A null row array gives a row of nulls padded to the column count. The index of that new
      // last row is returned; for example, 3 existing rows give 3.
      addRow((Object[])null);
      return getRowCount() - 1;
    }
  }
}
