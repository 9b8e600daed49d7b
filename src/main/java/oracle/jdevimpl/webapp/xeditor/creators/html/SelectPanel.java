/*
 * Builds the form for a select list: a name field, a size field, a multiple-selection check box
 * and an editable two-column table of option values and captions. The table model is a
 * DefaultTableModel, shown through an UpdatableTable that wraps a TabTable. setOptionList appends
 * rows, and the getters read every row back as strings. Callers should call finishEditing before
 * reading the options so that a cell still being edited is committed. Property changes the panel
 * receives are fired again under the name "option".
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdevimpl.webapp.common.controls.TabTable;
import oracle.jdevimpl.webapp.common.controls.UpdatableTable;
import oracle.jdevimpl.webapp.html.HtmlArb;

public class SelectPanel extends JPanel implements PropertyChangeListener {
  private final JTextField _nameFld ;
  private final JTextField _sizeFld ;
  private final JCheckBox _multipleBox;
  private final JTable _table ;
  private final UpdatableTable _updatetable;

  /**
   * Column 0 holds option values and column 1 holds captions. The model is created in jbInit
   * before anything reads it.
   */
  private DefaultTableModel _model;

  public SelectPanel() {
    super();
    this._nameFld  = new JTextField();
    this._sizeFld = new JTextField();
    this._multipleBox = new JCheckBox();
    this._table = new TabTable();
    this._updatetable = new UpdatableTable(_table);

    // An exception during setup is printed and swallowed, so the constructor returns even if the
    // layout is incomplete.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    String value = StringUtils.stripMnemonic(HtmlArb.getString(244));
    String caption = StringUtils.stripMnemonic(EditorArb.getString(14));
    // The column headers are the resource texts with mnemonic markers stripped. The model starts
    // with zero rows.
    _model = new DefaultTableModel (new String[] {value, caption} , 0);
    _updateModel();

    setLayout(new GridBagLayout());

    JLabel nameLbl  = new JLabel();
    JLabel sizeLbl  = new JLabel();
    JLabel optionsLbl =  new JLabel();


    ResourceUtils.resLabel(nameLbl, _nameFld, EditorArb.getString(12));
    ResourceUtils.resLabel(sizeLbl, _sizeFld, EditorArb.getString(34));
    ResourceUtils.resButton(_multipleBox, EditorArb.getString(35));
    ResourceUtils.resLabel(optionsLbl, _updatetable, HtmlArb.getString(243));
    // The label is bound to the wrapper first and then pointed at the inner table, so its mnemonic
    // focuses the table itself.
    optionsLbl.setLabelFor(_table);



    JTextField t = new JTextField();
    // A temporary text field supplies the preferred height. Rows are that height plus 2 pixels, so
    // the text field cell editors fit.
    Dimension dim = t.getPreferredSize();

    _table.setRowHeight(dim.height + 2);
    _sizeFld.setColumns(10);


    Insets in = new Insets(5,5,5,5);

    add(nameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        in, 0, 0));
    // Spans two columns and two rows, so the size row starts at grid row 2.
    add(_nameFld, new GridBagConstraints(1, 0, 2, 2, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                        in, 0, 0));
    add(sizeLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        in, 0, 0));
    // An internal padding of 20 pixels widens the size field beyond its 10 columns.
    add(_sizeFld, new GridBagConstraints(1,2,1,1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                        in, 20, 0));

    add(_multipleBox, new GridBagConstraints(0,3,3,1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        in, 0, 0));
    add(optionsLbl, new GridBagConstraints(0,4,3,1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        in, 0, 0));
    add(_updatetable, new GridBagConstraints(0,5,3,1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                        in, 0, 0));
    setPreferredSize(new Dimension(400,300));
  }


   private void _updateModel(){
     // Installs the model and the text field editors only when the wrapper has no model yet, so
     // repeated calls change nothing.
     if (_updatetable.getModel() == null){
       _updatetable.setModel(_model);
       _table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JTextField()));
       _table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JTextField()));
     }
   }

  public Component getInitialFocus() {
    return _nameFld;
  }

  public String getName() {
    // Overrides Component.getName, so any code that asks this panel for its component name gets
    // the trimmed field text.
    return _nameFld.getText().trim();
  }
 
  public void setName(String name) {
    _nameFld.setText(name);
  }

  public String getSizeNo() {
    return _sizeFld.getText().trim();
  }
 
  public void setSizeNo(String no) {
    _sizeFld.setText(no);
  }

  public void finishEditing(){
    // Stops an active cell edit so the value typed into that cell reaches the model.
    if (_table.isEditing())
      _table.getCellEditor().stopCellEditing();
  }

  /**
 * @return true if multipleselections are available
 */
  public boolean allowMultipleSelections(){
    return _multipleBox.isSelected();
  }


  /**
   * Sets if this list allows multiple selections
   * @param ok true if multiples selections are available
   */
  public void setAllowMultipleSelection(boolean ok){
    _multipleBox.setSelected(ok);
  }
  /**
   * Sets the list of values.
   * @param value Array of values
   * @param caption Array of captions
   */
  public void setOptionList(Object[] value, Object[] caption){
    // Rows are appended after any existing ones. The caption array must have at least as many
    // entries as the value array, or the indexing throws.
    int sz = value.length;
    for(int i=0; i<sz; i++){

      _model.addRow(
        new Object[] {
          value[i], caption[i]
      });
    }
    _model.fireTableRowsInserted(0,sz-1);

  }


  public String[] getOptionValues(){
    int count = _model.getRowCount();
    String[] names = new String[count];

    for(int i = 0; i< count ; i++){
      // Every cell in the column must hold a String, or the cast throws ClassCastException.
      names[i]= (String) _model.getValueAt(i,0);
    }
    return names;
  }

  public String[] getOptionCaptions(){
     int count = _model.getRowCount();
    String[] values = new String[count];
      for(int i = 0; i< count; i++){
        values[i]= (String) _model.getValueAt(i,1);
      }
      return values;
  }

  public void propertyChange(PropertyChangeEvent evt) {

    // Because the old value is null, the event is always fired, carrying only the received new
    // value.
    firePropertyChange("option", null, evt.getNewValue());

  }
}
