package oracle.jdevimpl.webapp.common.controls;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import oracle.bali.share.nls.StringUtils;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.plaf.IconicButtonUI;
import oracle.jdevimpl.webapp.WebappArb;

/**
 * A class to manange a swing table and add buttons next to the table (up, down, to top 
 * and to bottom) and possibly a text field under the table that changes with the current selected 
 * row in the table. Users can then edit the anchor cell of the table through the text field.
 *
 */


public class ReorderableTable extends JPanel
{

/**
 * Buttons can be on the right, on the left, above or below the table.
 */    
    public static final int BUTTONS_LOCATION_RIGHT  = 0;
    /**
     * Constants are compared against _btnsLocation in _positionComponents and _positionButtons;
     * any other value falls through to the right-hand layout.
     */
    public static final int BUTTONS_LOCATION_LEFT   = 1;
    public static final int BUTTONS_LOCATION_TOP    = 2;
    public static final int BUTTONS_LOCATION_BOTTOM = 3;

/**
 * Table the buttons are attached to
 */    
    private JTable            _table;
    /**
     * Stays null unless a subclass assigns it before _populate runs from the constructor; when
     * null, no anchor listener is added and the field is never laid out.
     */
    private JTextField        _anchorField = null;
    private DefaultTableModel _model;
    private JPanel            _buttonsPanel = new JPanel(new GridBagLayout());
    private JButton           _upBtn;
    private JButton           _downBtn;
    private JButton           _topBtn;
    private JButton           _bottomBtn;
    private ComponentWithTitlebar _mainComp;
    private int                   _btnsLocation = BUTTONS_LOCATION_RIGHT;

    /**
     * Consttructs a table panel.
     * @param table 
     */
    public ReorderableTable(JTable table)
    {
        _table = table;

        //Don't allow row or column selection; we just want the anchor.
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);

        //Don't allow the user to reorder the columns with the mouse.
        table.getTableHeader().setReorderingAllowed(false);

        //Enforce single-selection
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //Put it all together.
        _populate(); 
    }
    
/**
 * Indicate the model to set to the table and add listener to the model to check whether buttons
 *  should be enabled and/or update the text field under the table.
 * @param model
 */
    public void setModel(DefaultTableModel model)
    {
        // No listener is removed from a previous model, so calling this more than once leaves the
        // old model still notifying this panel.
        _model = model;
        _table.setModel(_model);
        _table.setTableHeader(_table.getTableHeader());
        // Each call adds a new listener, so setting the same model twice makes updateButtons and
        // the field refresh run twice per change.
        _model.addTableModelListener(new TableModelListenerInner()); 
    }

/**
 * Returns the current model.
 * @return DefualtTableModel
 */
    public DefaultTableModel getModel()
    {
        return _model;
    }

/**
 * Returns the table component.
 * @return JTable.
 */
    public JTable getTable()
    {
        return _table;
    }


/**
 * Indicates whether buttons have to be enabled or disabled based on whether the 
 * table component should be enabled or disabled. We need to perform
 * custom handling when enabling the table to update button states too. 
 *
 * @param enable Indicates whether the components should be enabled or not.
 */    
   @Override
   public void setEnabled(boolean enable)
   {
        // custom processing if trying to enable, to maybe restore the previously
        // enabled states of the movement buttons.
        _table.setEnabled(enable);

        // Enabling does not simply switch all buttons on; updateButtons recomputes them from the
        // selected row so, for example, the first row keeps up and top disabled.
        if(enable)
        {
            updateButtons();
        }
        else 
        {
              // if we are disabling, disable the buttons.
              _upBtn.setEnabled(enable);
              _downBtn.setEnabled(enable);
              _topBtn.setEnabled(enable);
              _bottomBtn.setEnabled(enable);
        }
   }

/**
 * Puts together all components: creates buttons, adds all listeners, indicates buttons location,
 * and adds anchor field.
 */    
    private void _populate()
    {
        setLayout(new GridBagLayout());

        //1) create the new buttons
        _topBtn = new JButton();
        // The resource keys 4 to 7 map to up, down, top and bottom in that order; the tooltip
        // keeps the text with its mnemonic marker stripped.
        String topBtnText = WebappArb.getString(6);
        _topBtn.setToolTipText(StringUtils.stripMnemonic(topBtnText));
        _topBtn.setIcon(OracleIcons.getIcon("first.png"));
        IconicButtonUI.install(_topBtn);

        _upBtn = new JButton();
        String upBtnText = WebappArb.getString(4);
        _upBtn.setToolTipText(StringUtils.stripMnemonic(upBtnText));
        _upBtn.setIcon(OracleIcons.getIcon("previous.png"));
        IconicButtonUI.install(_upBtn);

        _downBtn = new JButton();
        String downBtnText = WebappArb.getString(5); 
        _downBtn.setToolTipText(StringUtils.stripMnemonic(downBtnText));
        _downBtn.setIcon(OracleIcons.getIcon("next.png"));
        IconicButtonUI.install(_downBtn);

        _bottomBtn = new JButton();
        String bottomBtnText = WebappArb.getString(7); 
        _bottomBtn.setToolTipText(StringUtils.stripMnemonic(bottomBtnText));
        _bottomBtn.setIcon(OracleIcons.getIcon("last.png"));
        IconicButtonUI.install(_bottomBtn);

        // To make sure the field takes all the space it can
        _table.setPreferredScrollableViewportSize(new Dimension(400, 900));

        // Insert the table into a scrollpane
        JScrollPane scrollPane = new JScrollPane(_table);

        // getTopBarControls is overridable and is called here from the constructor, before
        // subclass fields are initialised.
        _mainComp = new ComponentWithTitlebar(scrollPane, null, getTopBarControls());

        // 2) calculate the buttons preferred size, so that we can make them all of the same size.
        _packButtons();

        // 3) position and add all the components.
        _positionComponents();

        // 4) add all the listeners.
        ActionListener btnListener = new ButtonActionListener();
        _upBtn.addActionListener(btnListener);
        _downBtn.addActionListener(btnListener);
        _topBtn.addActionListener(btnListener);
        _bottomBtn.addActionListener(btnListener);

        // 5) Hook with the text area, if given.
        _table.getSelectionModel().addListSelectionListener(new SelectionListenerInner());
        // Both checks see _anchorField before any subclass constructor body runs, so only a field
        // already set at this point is hooked up.
        if (_anchorField !=  null)
        {
          _anchorField.addActionListener(new AnchorListenerInner());
        }
    }
/**
 * Returns a bottom panel if wanted. It could be a text area or something else. Null by default. 
 * @return JPanel
 */    
    protected JPanel getBottomPanel()
    {
        return null;
    }
/**
 * A top bar controls to add to the table.
 * @return ControlBar
 * @see ControlBar
 */
protected ControlBar getTopBarControls() {
    return null;
}

/**
 * Adds all components: top comp, buttons, bottom panel, and a bottom component as needed
 * based on the location of the buttons.
 */    
    private void _positionComponents()
    {
        // Clearing first lets the layout be rebuilt without adding components twice.
        this.removeAll();

        // default is right
        int tablex       = 0;
        int tabley       = 0;
        int btnsPanelx   = 1;
        int btnsPanely   = 0;
        int bottomPanelx = 0;
        int bottomPanely = 1;
        int anchorx      = 0;
        int anchory      = 1;
        // Buttons are added to _buttonsPanel without clearing it, so calling this again adds them
        // with new constraints.
        this._positionButtons();

        // Worked example: left places buttons at column 0 and the table at column 1; top puts
        // buttons at row 0 and pushes table to row 1 and field to row 2.
        if(_btnsLocation == BUTTONS_LOCATION_LEFT)
        {
            tablex       = 1;
            tabley       = 0;
            btnsPanely   = 0;
            btnsPanelx   = 0;
            anchorx      = 0;
            anchory      = 1;
            bottomPanelx = 1;
            bottomPanely = 1;
        }
        else if(_btnsLocation == BUTTONS_LOCATION_TOP)
        {
            btnsPanely   = 0;
            btnsPanelx   = 0; 
            tablex       = 0;
            tabley       = 1;
            anchorx      = 0;
            anchory      = 2;
            bottomPanelx = 0;
            bottomPanely = 2;
        }
        else if(_btnsLocation == BUTTONS_LOCATION_BOTTOM)
        {
            btnsPanelx   = 0;
            btnsPanely   = 1;
            anchorx      = 0;
            anchory      = 2;
            bottomPanelx = 0;
            bottomPanely = 2;
        }

        Insets insets = new Insets(5, 5, 5, 5);

        this.add(_mainComp,
                 new GridBagConstraints(tablex, tabley, 1, 1, 1.0, 1.0,
                 GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                 new Insets(0, 0, 0, 0), 0, 0));

        this.add(_buttonsPanel,
                 new GridBagConstraints(btnsPanelx, btnsPanely, 1, 1, 0.0, 0.0,
                 GridBagConstraints.CENTER, GridBagConstraints.NONE,
                 insets, 0, 0));


         // getBottomPanel is called twice; a subclass should return the same panel each time so
         // the null check and the added component agree.
         if (getBottomPanel() != null)
         {
             this.add(getBottomPanel(),
                    new GridBagConstraints(bottomPanelx, bottomPanely, 1, 1, 0.0, 0.0,
                    GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                    new Insets(5, 0, 0, 0), 0, 0));
         }

         if (_anchorField != null)
         {
             this.add(_anchorField,
                 new GridBagConstraints(anchorx, anchory, 1, 1, 1.0, 0.0,
                 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                 insets, 0, 0));
        }

        // set the state right based on the current selection and row count.
        updateButtons();
    }

/**
 * Adds buttons in the proper order based on the buttons location property.
 */
    private void _positionButtons()
    {
        Insets inset = new Insets(5, 0, 0, 0);

        // Check button location. Add the buttons based on that.
        if(_btnsLocation == BUTTONS_LOCATION_RIGHT || _btnsLocation == BUTTONS_LOCATION_LEFT)
        {
            // 1) Vertical. organized in 1 column and 4 rows.
            _buttonsPanel.add(_topBtn,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                      inset, 0, 0));


            _buttonsPanel.add(_upBtn,
                      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                      inset, 0, 0));

            _buttonsPanel.add(_downBtn,
                      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                      inset, 0, 0));      

            _buttonsPanel.add(_bottomBtn,
                      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                      inset, 0, 0));
        }
        else
        {
            // 2) Horizontal organized in 4 columns and one row
            _buttonsPanel.add(_topBtn,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                      inset, 0, 0));


            _buttonsPanel.add(_upBtn,
                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                      inset, 0, 0));

            _buttonsPanel.add(_downBtn,
                      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                      inset, 0, 0));

            _buttonsPanel.add(_bottomBtn,
                      new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                      inset, 0, 0));
        }
    }

/**
 * Gives a preferred size to the four buttons based on the maximal size
 * of all of them.
 */    
    private void _packButtons()
    {
        Dimension updated = new Dimension(0, 0);

        // Maximum sizes are compared, not preferred ones, and the largest width and height are
        // kept separately, e.g. 24x20 and 20x26 give 24x26.
        _checkForGreaterDimension(_upBtn.getMaximumSize(), updated);
        _checkForGreaterDimension(_downBtn.getMaximumSize(), updated);
        _checkForGreaterDimension(_topBtn.getMaximumSize(), updated);
        _checkForGreaterDimension(_bottomBtn.getMaximumSize(), updated);

        _upBtn.setPreferredSize(updated);
        _downBtn.setPreferredSize(updated);
        _topBtn.setPreferredSize(updated);
        _bottomBtn.setPreferredSize(updated);
    }

/**
 * Compares two dimesions to indicate which is the bigger one.
 * @param dimension
 * @param updatedDimension
 */
    private void _checkForGreaterDimension(Dimension dimension, Dimension updatedDimension)
    {
        // updatedDimension is changed in place; each dimension only ever grows.
        if(dimension.width > updatedDimension.width)
        {
            updatedDimension.width = dimension.width;
        }

        if(dimension.height > updatedDimension.height)
        {
            updatedDimension.height = dimension.height;
        }
    }

/**
 * Updates the buttons states based on the table current selection and its row count.
 */    
    protected void updateButtons()
    {
        int row = _table.getSelectedRow();
        int count = _table.getRowCount();


        // A table with only one row should not allow 
        // any direction to be enabled, and the same situation if the selection is -1
        if( (row == -1) || (count == 1))
        {
            _upBtn.setEnabled(false);
            _downBtn.setEnabled(false);
            _topBtn.setEnabled(false);
            _bottomBtn.setEnabled(false);
            return;
        }

        if(row == 0)
        {
            // when the first row is selected, 
            // the user can go down, but not up
            _upBtn.setEnabled(false);
            _topBtn.setEnabled(false);
        }
        else
        {
            _upBtn.setEnabled(true);
            _topBtn.setEnabled(true);
        }

        // The count check guards the last-row test; with row -1 already handled, it only matters
        // if selection and row count disagree.
        if((count == 0) || (row == (count-1)))
        {
            // when the last row is selected, 
            // the user can go up, but not down
            _downBtn.setEnabled(false);
            _bottomBtn.setEnabled(false);
        }
        else
        {
            _downBtn.setEnabled(true);
            _bottomBtn.setEnabled(true);
        }
    }


/**
 * A listener on the buttons that moves rows within the table model up, down, to top and
 * to bottom.
 */
    public class ButtonActionListener implements ActionListener
    {
        public ButtonActionListener(){}

        @Override
        public void actionPerformed(ActionEvent event)
        {
            // If no cell was being edited, editing resumes in column 0 of the moved row.
            int editingCol = 0;
            int newEditingRow = -1;

            //1) clean up if something is being editted.
            if(_table.isEditing())
            {
                int editingRow = _table.getEditingRow();
                editingCol = _table.getEditingColumn();
                TableCellEditor editor = _table.getCellEditor(editingRow, editingCol);
                // Editing is stopped before moveRow so the pending value is committed to its
                // current row rather than following the wrong index.
                editor.stopCellEditing();
            }
            
            Object src = event.getSource();

            if(src == _upBtn)
            {
                // Up is only enabled when row is at least 1, so row-1 is a valid index; the same
                // holds for down with row+1.
                int row = _table.getSelectedRow();

                // Model.movRow(from, to, destination)
                newEditingRow = row - 1;
                _model.moveRow(row, row, row-1);
            }
            else if(src == _downBtn)
            {
                int row = _table.getSelectedRow();

                // Model.movRow(from, to, destination)
                newEditingRow = row + 1;
                _model.moveRow(row, row, row+1);
            }
            else if (src == _topBtn)
            {
                newEditingRow = 0;
                int row = _table.getSelectedRow();
                _model.moveRow(row, row, 0);
            }
            else if (src == _bottomBtn)
            {
                int row = _table.getSelectedRow();
                int count = _table.getRowCount();
                newEditingRow = count-1;
                // moveRow(row, row, count-1) moves the single selected row to the end, e.g. row 2
                // of 5 becomes row 4.
                _model.moveRow(row, row, count -1);
            }
            else {
                // Not an event we're interested in, so we don't have to 
                // do anything.
                return;   
            }

            // Always true here because every branch that moves a row sets a valid target index.
            if(newEditingRow != -1)
            {
                // We are editing on the same row, but next to the move:
                _table.editCellAt(newEditingRow, editingCol);
                // Selection follows the moved row so later clicks keep moving the same item.
                _table.setRowSelectionInterval(newEditingRow, newEditingRow);

                // Scroll the view to make sure the moved row is visible.
                Rectangle rect = getTable().getCellRect(newEditingRow, 0, true);
                _table.scrollRectToVisible(rect);

                // if the editor component is a panel, move the focus into it
                Component c = _table.getEditorComponent();
                // A panel editor passes focus on to its first child, while other editors take
                // focus directly.
                if (c instanceof JPanel)
                    c.transferFocus();
                else if (c != null)
                    c.requestFocus();
            }

            // We just finished moving an item; make sure our buttons states are appropriate.
            updateButtons();
        }
    }
/**
 * A listener attached to the anchor field component that sets the value changed in the anchor field
 * to the table at the current anchor location.
 */
     public class AnchorListenerInner implements ActionListener
     {
            public AnchorListenerInner(){}
            @Override
            public void actionPerformed(ActionEvent event)
            {
                int rAnchor = _table.getSelectionModel().getAnchorSelectionIndex();
                int vcAnchor = _table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();

                //always set the value to the table.
                _table.setValueAt(_anchorField.getText(), rAnchor,vcAnchor);
            }
      }

/**
 * A listener to be added to the table that updates the anchor field whenever the selection is changed.
 */
     public class SelectionListenerInner implements ListSelectionListener
     {
            public SelectionListenerInner(){}
            @Override
            public void valueChanged(ListSelectionEvent event)
            {
                // Update up/down state buttons; an empty selection
                // disables them all.
                ReorderableTable.this.updateButtons();

                if (_anchorField != null)
                {
                    // if we have a field for editting the order item, 
                    // then get it updated with the new selection.
                    int rowIndex = _table.getSelectionModel().getAnchorSelectionIndex();
                    int vColIndex = _table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
                    // The cast requires the anchor cell to hold a String; any other type throws
                    // ClassCastException.
                    _anchorField.setText((String)_table.getValueAt(rowIndex, vColIndex));
                }
                return;
            }
     }

/**
 * A listener attached to the table model, that updates the anchor field text
 * when the value changes
 */
     public class TableModelListenerInner implements TableModelListener
     {
            public TableModelListenerInner(){}
            @Override
            public void tableChanged(TableModelEvent e)
            {
                // Only inserts and deletes change the row count; updates do not alter which
                // buttons apply.
                if((e.getType() == TableModelEvent.DELETE) || 
                    (e.getType() == TableModelEvent.INSERT))
                {
                    // Number of rows has changed in the model.
                    ReorderableTable.this.updateButtons();
                }

                //if we don't have an anchor field, nothing we need to do
                if(_anchorField == null)
                    return;

                int rAnchor = _table.getSelectionModel().getAnchorSelectionIndex();
                int vcAnchor = _table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();

                int mcAnchor = 0;

                // This assignment is overwritten just below, so an out-of-range view column still
                // reaches getColumn and throws.
                if (vcAnchor >= _table.getColumnCount())
                    mcAnchor = -1;

                // Get the model column at the view column index passed in.
                mcAnchor = _table.getColumnModel().getColumn(vcAnchor).getModelIndex();

                int firstRow = e.getFirstRow();
                int lastRow = e.getLastRow();
                int mColIndex = e.getColumn();

                // if the value changed is not in the anchor cell, we don't have to update.
                if ((firstRow != -1) && (rAnchor >= firstRow) && (rAnchor <= lastRow)
                     && (mColIndex == -1 || mColIndex == mcAnchor))
                {
                    _anchorField.setText((String)_table.getValueAt(rAnchor,vcAnchor));
                }
            }
     }
}
