package oracle.jdevimpl.webapp.html.table;

import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.jdevimpl.webapp.common.action.EditorKeys;
import oracle.jdevimpl.webapp.html.HtmlArb;

/**
 * The table command ids and actions of this module. All actions are
 * registered with the table {@link IdeAction#addController controller}.
 */
public class TableIdeCommands
{
    // =======================================================================
    // PRIVATE DATA / METHODS
    // =======================================================================

    /**
     * Constructor
     */
    private TableIdeCommands()
    {
        // Do nothing. The class is being used only statics
    }


    /**
     * Only the command id, label and mnemonic vary between the table actions. The remaining
     * arguments to EditorKeys.getAction are the same for every action created here.
     */
    private static IdeAction getAction( int cmdID, String label, Integer mnemonic )
    {
        return EditorKeys.getAction( cmdID, label, mnemonic, null, -1, null, true, null, null );
    }
    
    /**
     * Constant id for the command used to manage tables.
     */
    public static final int TABLE_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.table" );

    /**
     * Constant id for the command used to select a table.
     */
    public static final int TABLE_SELECT_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.tableselect" );

    /**
     * Constant id for the command used to select a column.
     */
    public static final int COL_SELECT_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.colselect" );

    /**
     * Constant id for the command used to select a row.
     */
    public static final int ROW_SELECT_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.rowselect" );

    /**
     * Constant id for the command used to merge a select set of cells.
     */
    public static final int MERGE_CELLS_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.mergecells" );

    /**
     * Constant id for the command used to split a merge cluster of cells.
     */
    public static final int SPLIT_CELLS_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.splitcells" );

    /**
     * Constant id for the command used to insert a row.
     */
    public static final int INSERT_ROW_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.insertrow" );

    /**
     * Constant id for the command used to insert a column.
     */
    public static final int INSERT_COLUMN_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.insertcolumn" );

    /**
     * Constant id for the command used to insert a row and a column.
     */
    public static final int INSERT_ROW_COLUMN_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.insertrowcolumn" );

    /**
     * Constant id for the command used to delete a row (or row set).
     */
    public static final int DELETE_ROW_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.deleterow" );

    /**
     * Constant id for the command used to delete a column (or column set).
     */
    public static final int DELETE_COLUMN_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.deletecolumn" );

    /**
     * Constant id for the command used to increase the row span of the cell.
     */
    public static final int INCREASE_ROWSPAN_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.increaserowspan" );

    /**
     * Constant id for the command used to decrease the row span of the cell.
     */
    public static final int DECREASE_ROWSPAN_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.decreaserowspan" );

    /**
     * Constant id for the command used to increase the col span of the cell.
     */
    public static final int INCREASE_COLSPAN_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.increasecolspan" );

    /**
     * Constant id for the command used to decrease the col span of the cell.
     */
    public static final int DECREASE_COLSPAN_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.decreasecolspan" );

    /**
     * Constant id for the command used to change a selected data cell to header
     * cell.
     */
    public static final int CHANGE_TO_HEADER_CELL_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.changetoheadercell" );

    /**
     * Constant id for the command used to change a selected header cell to data
     * cell.
     */
    public static final int CHANGE_TO_DATA_CELL_CMD_ID = Ide.findOrCreateCmdID( "ve.dom.html.changetodatacell" );


    /**
     * The action associated to the table operation commands.
     */
    public static final IdeAction TableAction = getAction( TABLE_CMD_ID,
                                                           HtmlArb.getString( 112 ),
                                                           HtmlArb.getInteger( 113 ) );

    /**
     * The action associated to the table operation select commands.
     */
    public static final IdeAction TableSelectAction = getAction( TABLE_SELECT_CMD_ID,
                                                                 HtmlArb.getString( 114 ),
                                                                 HtmlArb.getInteger( 115 ) );

    /**
     * The action associated to the column select command.
     */
    public static final IdeAction ColSelectAction = getAction( COL_SELECT_CMD_ID,
                                                               HtmlArb.getString( 116 ),
                                                               HtmlArb.getInteger( 117 ) );

    /**
     * The action associated to the row select command.
     */
    public static final IdeAction RowSelectAction = getAction( ROW_SELECT_CMD_ID,
                                                               HtmlArb.getString( 118 ),
                                                               HtmlArb.getInteger( 119 ) );

    /**
     * The action associated to the merge cell command.
     */
    public static final IdeAction MergeCellsAction = getAction( MERGE_CELLS_CMD_ID,
                                                                HtmlArb.getString( 120 ),
                                                                HtmlArb.getInteger( 121 ) );

    /**
     * The action associated to the split cell command.
     */
    public static final IdeAction SplitCellsAction = getAction( SPLIT_CELLS_CMD_ID,
                                                                HtmlArb.getString( 122 ),
                                                                HtmlArb.getInteger( 123 ) );

    /**
     * The action associated to the insert row command.
     */
    public static final IdeAction InsertRowAction = getAction( INSERT_ROW_CMD_ID,
                                                               HtmlArb.getString( 124 ),
                                                               HtmlArb.getInteger( 125 ) );

    /**
     * The action associated to the insert column command.
     */
    public static final IdeAction InsertColumnAction = getAction( INSERT_COLUMN_CMD_ID,
                                                                  HtmlArb.getString( 126 ),
                                                                  HtmlArb.getInteger( 127 ) );

    /**
     * The action associated to the insert row & column command.
     */
    public static final IdeAction InsertRowColumnAction = getAction( INSERT_ROW_COLUMN_CMD_ID,
                                                                     HtmlArb.getString( 128 ),
                                                                     HtmlArb.getInteger( 129 ) );

    /**
     * The action associated to the delete row command.
     */
    public static final IdeAction DeleteRowAction = getAction( DELETE_ROW_CMD_ID,
                                                               HtmlArb.getString( 132 ),
                                                               HtmlArb.getInteger( 133 ) );

    /**
     * The action associated to the delete column command.
     */
    public static final IdeAction DeleteColumnAction = getAction( DELETE_COLUMN_CMD_ID,
                                                                  HtmlArb.getString( 134 ),
                                                                  HtmlArb.getInteger( 135 ) );

    /**
     * The action associated to the increase row span of the cell.
     */
    public static final IdeAction IncreaseRowSpanAction = getAction( INCREASE_ROWSPAN_CMD_ID,
                                                                     HtmlArb.getString( 136 ),
                                                                     HtmlArb.getInteger( 137 ) );

    /**
     * The action associated to the increase col span of the cell.
     */
    public static final IdeAction IncreaseColSpanAction = getAction( INCREASE_COLSPAN_CMD_ID,
                                                                     HtmlArb.getString( 138 ),
                                                                     HtmlArb.getInteger( 139 ) );

    /**
     * The action associated to the decrease row span of the cell.
     */
    public static final IdeAction DecreaseRowSpanAction = getAction( DECREASE_ROWSPAN_CMD_ID,
                                                                     HtmlArb.getString( 140 ),
                                                                     HtmlArb.getInteger( 141 ) );

    /**
     * The action associated to the decrease col span of the cell.
     */
    public static final IdeAction DecreaseColSpanAction = getAction( DECREASE_COLSPAN_CMD_ID,
                                                                     HtmlArb.getString( 142 ),
                                                                     HtmlArb.getInteger( 143 ) );

    /**
     * The action associated to the convert to header cell command.
     */
    public static final IdeAction ChangeToHeaderCellAction = getAction( CHANGE_TO_HEADER_CELL_CMD_ID,
                                                                        HtmlArb.getString( 144 ),
                                                                        HtmlArb.getInteger( 145 ) );

    /**
     * The action associated to the convert to data cell command.
     */
    public static final IdeAction ChangeToDataCellAction = getAction( CHANGE_TO_DATA_CELL_CMD_ID,
                                                                      HtmlArb.getString( 146 ),
                                                                      HtmlArb.getInteger( 147 ) );

    /**
     * This runs when the class initializes, after all the static action fields above are assigned,
     * because static initializers run in textual order. If this block were moved above those
     * fields, every addController call would see null.
     */
    static
    {
        // Registers the table specific controller with every table action
        Controller controller = TableIdeController.getInstance();

        // Every action must be listed here; an action that is created but not added to this
        // controller is not routed to the table controller.
        TableAction.addController( controller );
        TableSelectAction.addController( controller );
        ColSelectAction.addController( controller );
        RowSelectAction.addController( controller );
        MergeCellsAction.addController( controller );
        SplitCellsAction.addController( controller );
        InsertRowAction.addController( controller );
        InsertColumnAction.addController( controller );
        InsertRowColumnAction.addController( controller );
        DeleteRowAction.addController( controller );
        DeleteColumnAction.addController( controller );
        IncreaseRowSpanAction.addController( controller );
        IncreaseColSpanAction.addController( controller );
        DecreaseRowSpanAction.addController( controller );
        DecreaseColSpanAction.addController( controller );
        ChangeToHeaderCellAction.addController( controller );
        ChangeToDataCellAction.addController( controller );
    }
}
