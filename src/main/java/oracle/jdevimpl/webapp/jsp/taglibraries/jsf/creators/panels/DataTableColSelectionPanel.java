/*
 * Wizard page where the user picks columns with a shuttle, moving names from a fixed source list
 * into a target list that can be reordered. onEntry stores the wizard context, and each later move
 * or removal uses it to set the wizard button flags. The second flag is true only when the target
 * list is non-empty. onExit stores the target list, in its current order, under
 * SELECTED_COLUMNS_KEY as a String array.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.ReorderableListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

public class DataTableColSelectionPanel extends AbstractWebAppTraversablePanel
    implements ShuttleListener {
    /**
     * Context key under which onExit stores the chosen column names, in target-list order.
     */
    public static final String SELECTED_COLUMNS_KEY =
        "DataTableColSelectionPanel.SELECTED_COLUMNS_KEY";

    /**
     * A layout failure is only printed; the panel is still constructed and may be partly built.
     */
    public DataTableColSelectionPanel() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void init(TraversableContext traversableContext) {
        String value =
            (String)traversableContext.get("DataTableTablePanel.VALUE_KEY");
        String var =
            (String)traversableContext.get("DataTableTablePanel.VAR_KEY");
    }

    /**
     * The context saved here is what _updateButton uses later.
     */
    public void onEntry(TraversableContext traversableContext) {
        super.onEntry(traversableContext);
        _traversableContext = traversableContext;
        // With columns already chosen, the second flag is passed as null; with none, both flags
        // are false.
        if (_toList.getModel().getSize() > 0) {
            traversableContext.getWizardCallbacks().wizardEnableButtons(null,
                                                                        null,
                                                                        Boolean.FALSE);
        } else {
            traversableContext.getWizardCallbacks().wizardEnableButtons(null,
                                                                        Boolean.FALSE,
                                                                        Boolean.FALSE);
        }
    }

    public void onExit(TraversableContext traversableContext) throws TraversalException {
        // The stored array holds a snapshot of the target list; it is empty if no column was
        // chosen.
        traversableContext.put(SELECTED_COLUMNS_KEY, _getSelectedColumns());
        super.onExit(traversableContext);
    }

    private String[] _getSelectedColumns() {
        ListModel model = _toPicker.getList().getModel();
        int sz = model.getSize();
        // The array length equals the list size, so an empty target list gives a zero-length
        // array.
        String[] rtnVal = new String[sz];
        for (int i = 0; i < sz; i++) {
            // The cast holds as long as the only items are the three strings added in jbInit.
            rtnVal[i] = (String)model.getElementAt(i);
        }
        return rtnVal;
    }

    private void jbInit() throws Exception {
        this.setLayout(new GridBagLayout());
        // The source list is filled with three fixed names rather than from the wizard context.
        _fromlistModel.addElement("Name");
        _fromlistModel.addElement("Address");
        _fromlistModel.addElement("Phone Number");
        
        _fromPicker = new ListPicker(_fromList);
        // The target picker can be reordered, so the user sets the order that _getSelectedColumns
        // returns.
        _toPicker = new ReorderableListPicker(_toList);
        
        _shuttle.setFromPicker(_fromPicker);
        _shuttle.setToPicker(_toPicker);
        this.add(_shuttle,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.BOTH,
                                         new Insets(5, 5, 5, 5), 0, 0));
        // The listener is registered after both pickers are set.
        _shuttle.addShuttleListener(this);
    }

    /**
     * Keeps the button flags in line with whether the target list is empty after a move.
     */
    public void shuttleItemsMoved(ShuttleEvent sEvent) {
        _updateButton();
        
    }

    public void shuttleItemsRemoved(ShuttleEvent sEVent) {
        _updateButton();
        
    }

    /**
     * Reordering does not change the item count, so the button state stays the same.
     */
    public void shuttleItemsReordered(ShuttleEvent sEvent) {
    }
    
    /**
     * Requires onEntry to have run first, because _traversableContext is null until then.
     */
    private void _updateButton(){
    // Unlike onEntry, a non-empty list passes TRUE for the second flag rather than null.
    if (_toPicker.getList().getModel().getSize() > 0) {
        _traversableContext.getWizardCallbacks().wizardEnableButtons(null,
                                                                    Boolean.TRUE,
                                                                    Boolean.FALSE);
        } else {
        _traversableContext.getWizardCallbacks().wizardEnableButtons(null,
                                                                    Boolean.FALSE,
                                                                    Boolean.FALSE);
        }
    
    }
    /**
     * Backing model of the source list, filled in jbInit.
     */
    private DefaultListModel _fromlistModel = new DefaultListModel();
    private JList _fromList = new JList(_fromlistModel);
    private JList _toList = new JList();
    private Shuttle _shuttle = new Shuttle();
    /**
     * Set by onEntry and used by _updateButton.
     */
    private TraversableContext _traversableContext;
    private ListPicker _fromPicker;
    /**
     * Wraps _toList; created in jbInit.
     */
    private ReorderableListPicker _toPicker;
}
