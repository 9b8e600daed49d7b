/*
 * Drives a "Table" submenu for an XML/HTML editor view and carries out its table-editing commands.
 * menuWillShow and update take the model's read lock, run analyzeElements over the current
 * selection, and feed the resulting ElementsAnalysis to _updateTableMenu, which enables, disables
 * and renames the shared static actions in TableIdeCommands. handleEvent analyses the selection
 * again, opens a transaction and dispatches on the command id to select, merge, split, insert,
 * delete, span or cell-type helpers. Most editing helpers also open their own named transaction,
 * then commit or roll back. The two submenus are static, built lazily by buildMenu, and must exist
 * before menuWillShow adds one to a popup.
 */
package oracle.jdevimpl.webapp.html.table;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.TransactionOptions;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.model.Element;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;

/**
 * One shared instance serves both the Controller calls (update, handleEvent) and the context-menu
 * callbacks (menuWillShow, menuWillHide), and all of them work on the same static actions and
 * menus.
 */
public class TableIdeController
  implements Controller, ContextMenuListener
{
  /**
   * Private, so the eagerly created _sTableIdeController is the only instance this class makes.
   */
  private TableIdeController()
  {
    super();
  }
  /**
   * Returns the instance created when the class is initialised, so every caller shares the same
   * controller.
   */
  public static TableIdeController getInstance()
  {
    return _sTableIdeController;
  }
  /**
   * Adds the table submenu only when the context element wraps an XmlSelectionElement, an XML
   * context and active view exist, and the selection lies in a table. The analysis runs with
   * doBreak true, so the scan stops at the first selected node outside a table, and that node
   * leaves notInTable true and hides the menu.
   */
  public void menuWillShow(ContextMenu popup)
  {
    Context context = popup.getContext();
    Element element = context.getElement();
    // A context with no element or no element data has no selection to analyse, so nothing is
    // added to the popup.
    if ((element == null) || (element.getData() == null))
    {
      return;
    }
    if (element.getData() instanceof XmlSelectionElement)
    {
      JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
      if (xmlContext == null)
      {
        // action only allowed with a JDevXmlContext
        return;
      }
      AbstractModel model = xmlContext.getActiveView();
      if (model == null)
      {
        // no active view
        return;
      }
      // The read lock covers the analysis, the menu update and the read of the selected nodes, so
      // the model cannot change between them; the finally releases it even if building the menu
      // throws.
      model.acquireReadLock();
      try
      {
        ElementsAnalysis eAnalysis =  analyzeElements(model, true);

        // enable table submenu for valid table info
        if (eAnalysis.notInTable)
        {
          return;
        }
        
        // The submenu is created on the first call and cached in _sTableSubMenu; it has to exist
        // before popup.add below, which would otherwise receive null.
        buildMenu(popup, true /* context menu version of menu */);
        // The raw selected nodes are passed alongside the analysis because _updateTableMenu builds
        // a TableSelectionData from them to decide the merge and row/column states.
        _updateTableMenu(eAnalysis, 
                         xmlContext,
                         model.getSelection().getSelectedNodesArray(),
                         xmlContext.getActiveView().isReadOnly());
        // The same cached JMenu is added on each showing and is removed again in menuWillHide.
        popup.add(_sTableSubMenu, JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU);
      }
      finally
      {
        model.releaseReadLock();
      }
    }
  }
  
  /* Updates the menu items state according to the selection context.
   * eAnalysis: analysis of the current selection context
   * xmlContext: Jdev xml context
   */
  private static void _updateTableMenu(ElementsAnalysis eAnalysis,
                                       JDevXmlContext   xmlContext,
                                       Node[]           elementArray,
                                       boolean          readOnly
                                       )
  {
  //enable table menu by default  
    TableIdeCommands.TableAction.setEnabled(true);
    // Restores the default insert label on every update, because the actions are shared and an
    // earlier update may have renamed this one to a row-only or column-only label.
    TableIdeCommands.InsertRowColumnAction.putValue(Action.NAME, 
                                                    HtmlArb.getString(128));

    // Row, column and cell capabilities come from the table kind. A ROW_BASED table that can have
    // cells enables rows and columns; a ROW_BASED table without cells enables rows only; a
    // COLUMN_BASED table without cells enables columns only.
    boolean columnActionsEnabled = false;
    boolean rowActionsEnabled = false;
    boolean cellActionsEnabled = false;
    if ((eAnalysis != null) && (eAnalysis.table != null))
    {
      // The submenu's label becomes the resolver's short display name for the table node,
      // replacing the default title.
      String tableName = xmlContext.getModel().getXmlMetadataResolver().getShortDisplayName(eAnalysis.table.getTableNode());
      TableIdeCommands.TableAction.putValue(Action.NAME, tableName);
      // Cell actions (merge, header/data change) stay off for tables whose kind cannot hold cells.
      if (eAnalysis.table.canHaveCells())
        cellActionsEnabled = true;
      if (eAnalysis.table.getType() == TableCellsInfo.Type.ROW_BASED)
      {
        rowActionsEnabled = true;
        if (cellActionsEnabled)
          columnActionsEnabled = true;
      }
      else if (eAnalysis.table.getType() == TableCellsInfo.Type.COLUMN_BASED)
      {
        columnActionsEnabled = true;
        if (cellActionsEnabled) 
          rowActionsEnabled = true;
      }
    }   
    //disable table options when there is no selection analysis, the selection
    //is in an immutable DomNode or the selection is in multiple tables
    if (eAnalysis == null ||
        eAnalysis.inMoreThanOneTable ||
        eAnalysis.immutable)
    {
      // With no analysis, several tables or an immutable table, the whole submenu action is
      // disabled and its label goes back to the default title also used in buildMenu.
      TableIdeCommands.TableAction.setEnabled(false);
      TableIdeCommands.TableAction.putValue(Action.NAME, 
                                          HtmlArb.getString(112));
    }
    else if (readOnly || eAnalysis.tableElement)
    {
      // Read-only documents and a selected table element get every structural command turned off;
      // only the selection commands are re-enabled afterwards.
      _setMenuState(false);
      
      //only table selection allowed in read only document
      TableIdeCommands.TableSelectAction.setEnabled(true);
      //if table is selected disable cell selection actions
      if (!eAnalysis.tableElement)
      {
        // Column and row selection follow the table kind, so a row-based table without cells
        // offers row selection but not column selection.
        TableIdeCommands.ColSelectAction.setEnabled(columnActionsEnabled);
        TableIdeCommands.RowSelectAction.setEnabled(rowActionsEnabled);
      }
    }
    else
    {
      // A selection that spans several cells, or lies in the table but in no cell, cannot drive
      // per-cell edits, so everything is reset to disabled first.
      if (eAnalysis.inMoreThanOneCell || !eAnalysis.inAnyCell)
      {
        _setMenuState(false);
        // Tables whose kind has no cells can still select whole rows or columns when the selection
        // is not inside a cell.
        if (!eAnalysis.inAnyCell && !eAnalysis.table.canHaveCells())
        {
          TableIdeCommands.ColSelectAction.setEnabled(columnActionsEnabled);
          TableIdeCommands.RowSelectAction.setEnabled(rowActionsEnabled);
        }
        // Exclusive or: exactly one of rows or columns is available. For example, a ROW_BASED
        // table without cells has rowActionsEnabled true and columnActionsEnabled false, so the
        // insert entry is relabelled for rows and enabled.
        if (rowActionsEnabled ^ columnActionsEnabled)
        {
          String actionName;
          if (rowActionsEnabled)
            actionName = HtmlArb.getString(130);
          else
            actionName = HtmlArb.getString(131);
          TableIdeCommands.InsertRowColumnAction.putValue(Action.NAME, actionName);
          TableIdeCommands.InsertRowColumnAction.setEnabled(true);
        }
      }
      else
      {
        // A selection inside exactly one cell enables every table command; the blocks below then
        // refine merge, insert, delete and cell-type states.
        _setMenuState(true);
      }
      // Re-enables table selection, which the _setMenuState(false) call above may have turned off.
      if (!eAnalysis.notInTable)
      {
        //enable select table if selection is within a table
        TableIdeCommands.TableSelectAction.setEnabled(true);
      }
      /**
       * The following options are enabled in the code below:
       * Merge cells: enabled when cell is selected.
       * Insert row/column options when selection is of 
       * row/column.
       **/
      //Get the table selection info from the selection nodes
      TableSelectionData tableInfo = null;
      // An empty selection skips this block and leaves tableInfo null, which disables merging
      // below.
      if (elementArray.length > 0)
      {
        try 
        {
          WebAppMetadataResolver resolver = (WebAppMetadataResolver)xmlContext.getModel().
                                                                       getXmlMetadataResolver();
          // A selection that is not one contiguous rectangle of cells is treated like no table
          // selection. Any exception while building the data has the same effect, so computing
          // menu state does not fail on unusual selections.
          tableInfo = TableSelectionData.createTableSelectionData(resolver, elementArray);
          if (tableInfo != null && !tableInfo.isContiguousArea())
            tableInfo = null;
        } 
        catch (Exception e)
        {
          tableInfo = null;
        }
      }
      // enable or disable the merge cell option
      if (tableInfo == null || 
                 (tableInfo.getRowCount() < 1 && tableInfo.getColCount() < 1)) 
      {
        // Merging needs a contiguous selection with at least one row or one column; the test
        // matches the one mergeCells(AbstractModel) applies before it merges.
        TableIdeCommands.MergeCellsAction.setEnabled(false);
      }
      else
      {
        // Even with a valid area, merging is offered only when the table kind can hold cells.
        TableIdeCommands.MergeCellsAction.setEnabled(cellActionsEnabled);
      }
      //Enable corresponding table options when a row or a column is selected.
      if (tableInfo != null)
      {
        //Is row/column or cell selected?
        boolean cellType = false;
        /**
         * Selection is a row or a column if the cell selection
         * is just one cell in the selection dimension. For example, 
         * if selection is just one cell vertically (one row) then it 
         * can be treated as a row.
         **/
        if (tableInfo.getRowCount() == 1)
        { 
          // A selection one row high counts as a row. For example, a 1x3 area enables row insert
          // and delete, a 3x1 area enables the column pair, and a 1x1 area enables both.
          TableIdeCommands.DeleteRowAction.setEnabled(rowActionsEnabled);
          TableIdeCommands.InsertRowAction.setEnabled(rowActionsEnabled);
          cellType = true;
        }
        if (tableInfo.getColCount() == 1) 
        {
          TableIdeCommands.DeleteColumnAction.setEnabled(columnActionsEnabled);
          TableIdeCommands.InsertColumnAction.setEnabled(columnActionsEnabled);
          // cellType becomes true when either dimension is 1; a 2x2 area leaves the header/data
          // actions as earlier steps set them.
          cellType = true;
        }
        
        if (cellType)
        {
          // selection type is cell
          TableIdeCommands.ChangeToHeaderCellAction.setEnabled(cellActionsEnabled);
          TableIdeCommands.ChangeToDataCellAction.setEnabled(cellActionsEnabled);
        }
      }
      else if (eAnalysis.table != null && elementArray.length == 1)
      {
        // if the element is treated as a selection of one element
        // check if it is part of a row or a column
        int rowIndex = TableUtil.getRowIndexFromNode(eAnalysis.table, elementArray[0]);
        int colIndex = TableUtil.getColIndexFromNode(eAnalysis.table, elementArray[0]);
        // Fallback when no contiguous table selection was found but exactly one node is selected:
        // a non-negative index means the node sits in a row or column of the analysed table.
        if (rowIndex >= 0)
        {
          //it is a row
          TableIdeCommands.DeleteRowAction.setEnabled(rowActionsEnabled);
          TableIdeCommands.InsertRowAction.setEnabled(rowActionsEnabled);
        }
        if (colIndex >= 0)
        {
          //it is a column
          TableIdeCommands.DeleteColumnAction.setEnabled(columnActionsEnabled);
          TableIdeCommands.InsertColumnAction.setEnabled(columnActionsEnabled);
        }
      }
    }
  }

  /**
   * Turns every table command on or off together; TableAction, the submenu's own action, is left
   * alone so the submenu itself stays as _updateTableMenu set it.
   */
  private static void _setMenuState(boolean state)
  {
    TableIdeCommands.TableSelectAction.setEnabled(state);
    TableIdeCommands.ColSelectAction.setEnabled(state);
    TableIdeCommands.RowSelectAction.setEnabled(state);
    TableIdeCommands.MergeCellsAction.setEnabled(state);
    TableIdeCommands.SplitCellsAction.setEnabled(state);
    
    TableIdeCommands.InsertRowAction.setEnabled(state);
    TableIdeCommands.InsertColumnAction.setEnabled(state);
    TableIdeCommands.InsertRowColumnAction.setEnabled(state);
    TableIdeCommands.DeleteRowAction.setEnabled(state);
    TableIdeCommands.DeleteColumnAction.setEnabled(state);
    TableIdeCommands.IncreaseRowSpanAction.setEnabled(state);
    TableIdeCommands.IncreaseColSpanAction.setEnabled(state);
    TableIdeCommands.DecreaseRowSpanAction.setEnabled(state);
    TableIdeCommands.DecreaseColSpanAction.setEnabled(state);
    TableIdeCommands.ChangeToHeaderCellAction.setEnabled(state);
    TableIdeCommands.ChangeToDataCellAction.setEnabled(state);
  }
  
  /**
   * Takes out the submenu added in menuWillShow; the JMenu stays cached in _sTableSubMenu for the
   * next showing.
   */
  public void menuWillHide(ContextMenu popup)
  {
    popup.remove(_sTableSubMenu);
  }
  /**
   * No default action is handled here.
   */
  public boolean handleDefaultAction(Context context)
  {
    return false;
  }
  
  /**
   * Runs a table command. It checks the context as menuWillShow does, analyses every selected node
   * (doBreak false), then opens a transaction and dispatches on the command id. Each branch
   * repeats the guards that _updateTableMenu applied to the menu. Returns true only when the
   * transaction was committed.
   */
  public boolean handleEvent(IdeAction action,
                             Context context)
  {
    Element element = context.getElement();
    if ((element == null) || (element.getData() == null))
    {
      return false;
    }
    if (!(element.getData() instanceof XmlSelectionElement))
    {
      return false;
    }
    
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    if ((xmlContext == null) || (xmlContext.getActiveView() == null))
    {
      // action only allowed with a JDevXmlContext
      return false;
    }
    XmlView          view = xmlContext.getActiveView();
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)view.getXmlMetadataResolver();
    ElementsAnalysis eAnalysis = null;
    try 
    {
      // The read lock covers only the analysis and is released before the transaction starts; the
      // finally releases it on the early return for an immutable table too.
      view.acquireReadLock();
      eAnalysis =  analyzeElements(view, false);
      // Selections in an immutable table return before any transaction is opened, so nothing needs
      // rolling back.
      if (eAnalysis.immutable)
        return false;
    }
    finally
    {
      view.releaseReadLock();
    }
    boolean actionExecuted = false;
    try
    {
      // The outer transaction spans the whole command; most helpers start their own named
      // transaction on the same view while this one is open.
      view.startTransaction(new TransactionOptions(null));
      // The first analysed element is the anchor that the row, column, split and insert commands
      // measure from.
      Node[] nodes = eAnalysis.elements.toArray(new Node[eAnalysis.elements.size()]);
      // Returning here leaves actionExecuted false, so the finally block rolls back the
      // transaction just opened.
      if (nodes.length == 0)
      {
        return false;
      }
      Node    node = nodes[0];
      int cmdId = action.getCommandId();
      // The selection commands only move the selection; their boolean result decides whether the
      // outer transaction is committed.
      if (cmdId == TableIdeCommands.TABLE_SELECT_CMD_ID)
      {
        actionExecuted = selectTable(view);
      }
      else if (cmdId == TableIdeCommands.COL_SELECT_CMD_ID)
      {
        actionExecuted = selectColumn(view);
      }
      else if (cmdId == TableIdeCommands.ROW_SELECT_CMD_ID)
      {
        actionExecuted = selectRow(view);
      }
      else if (cmdId == TableIdeCommands.MERGE_CELLS_CMD_ID)
      {
        // mergeCells reads the selection from the view again itself; only the table-level guards
        // are checked here.
        if (!eAnalysis.notInTable && !eAnalysis.inMoreThanOneTable)
        {
        actionExecuted = mergeCells(view);
        }
      }
      else if (cmdId == TableIdeCommands.SPLIT_CELLS_CMD_ID)
      {

        // Splitting needs the selection inside exactly one cell of a single table. The cell and
        // its row are found by walking up from the anchor node, and the dialog is given the XML
        // context, the table node and that cell.
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.tableElement) &&
            (!eAnalysis.inMoreThanOneCell) &&
            (eAnalysis.inAnyCell) &&
            (eAnalysis.table != null))
        {
          Collection<XmlKey> cellKeys = TableUtil.getCells(resolver, eAnalysis.table.getTableNode());
          Collection<XmlKey> rowKeys = TableUtil.getRows(resolver, eAnalysis.table.getTableNode());
          Node cell = XmlDomUtils.getAncestorOrNode(view, node, cellKeys);
          Node row = XmlDomUtils.getAncestorOrNode(view, node, rowKeys);
          if ((cell != null) && (row != null))
          {
            new SplitCellDialog(xmlContext, eAnalysis.table.getTableNode(), cell);
            // Counted as executed once the dialog object is created, so the outer transaction is
            // committed.
            actionExecuted = true;
          }
        }
      }
      else if (cmdId == TableIdeCommands.INSERT_ROW_CMD_ID )
      {
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.tableElement) &&
            (eAnalysis.table != null))
        {
          insertRow(view, eAnalysis.table, node);
          actionExecuted = true;
        }
      }
      else if (cmdId == TableIdeCommands.INSERT_COLUMN_CMD_ID)
      {
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.tableElement) &&
            (eAnalysis.table != null))
        {
          insertColumn(view, eAnalysis.table, node);
          actionExecuted = true;
        }
      }
      else if (cmdId == TableIdeCommands.INSERT_ROW_COLUMN_CMD_ID)
      {
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.inMoreThanOneRow) &&
            (!eAnalysis.tableElement) &&
            (eAnalysis.table != null)
        )
        {
          // Either index may be -1 when the node is not in a row or a column. The dialog opens
          // when at least one is valid and receives both, so a -1 is passed through unchanged.
          int rowIndex = TableUtil.getRowIndexFromNode(eAnalysis.table, node);
          int colIndex = TableUtil.getColIndexFromNode(eAnalysis.table, node);
          if (rowIndex >= 0 || colIndex >= 0)
          {
            new InsertRowsColsDialog(
              view, 
              eAnalysis.table.getTableNode(), 
              rowIndex, colIndex);
            actionExecuted = true;
          }
        }
      }
      else if (cmdId == TableIdeCommands.DELETE_ROW_CMD_ID)
      {
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.tableElement) &&
            (eAnalysis.table != null))
        {
          deleteRow(view, eAnalysis.table, node);
          actionExecuted = true;
        }
      }
      else if (cmdId == TableIdeCommands.DELETE_COLUMN_CMD_ID)
      { 
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.tableElement) &&
            (eAnalysis.table != null))
        {
          deleteColumn(view, eAnalysis.table, node);
          actionExecuted = true;
        }
      }
      else if (cmdId == TableIdeCommands.INCREASE_ROWSPAN_CMD_ID)
      {
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.inMoreThanOneRow) &&
            (!eAnalysis.tableElement) &&
            (eAnalysis.inAnyCell) &&
            (eAnalysis.table != null))
        {
          if ( nodes.length > 0) 
          {
            increaseRowSpan(view, eAnalysis.table.getTableNode(), nodes);
          }
        }
        // Set whether or not the guard passed, so the outer transaction is committed even when no
        // row span was changed; the same holds for the other span commands below.
        actionExecuted = true;
      }
      else if (cmdId == TableIdeCommands.INCREASE_COLSPAN_CMD_ID)
      {
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.inMoreThanOneRow) &&
            (!eAnalysis.tableElement) &&
            (eAnalysis.inAnyCell) &&
            (eAnalysis.table != null))
        {
          if ( nodes.length > 0) 
          {
            increaseColSpan(view, eAnalysis.table.getTableNode(), nodes);
          }
        }
        actionExecuted = true;
      }
      else if (cmdId == TableIdeCommands.DECREASE_ROWSPAN_CMD_ID)
      {
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.inMoreThanOneRow) &&
            (!eAnalysis.tableElement) &&
            (eAnalysis.inAnyCell) &&
            (eAnalysis.table != null))
        {
          if ( nodes.length > 0) 
          {
            decreaseRowSpan(view, eAnalysis.table.getTableNode(), nodes);
          }
        }
         actionExecuted = true;
      }
      else if (cmdId == TableIdeCommands.DECREASE_COLSPAN_CMD_ID)
      {
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.inMoreThanOneRow) &&
            (!eAnalysis.tableElement) &&
            (eAnalysis.inAnyCell) &&
            (eAnalysis.table != null))
        {
          if ( nodes.length > 0) 
          {
            decreaseColSpan(view, eAnalysis.table.getTableNode(), nodes);
          }
        }
        actionExecuted = true;
      }
      
      else if ((cmdId == TableIdeCommands.CHANGE_TO_HEADER_CELL_CMD_ID)||
               (cmdId == TableIdeCommands.CHANGE_TO_DATA_CELL_CMD_ID))
      {
        if ((!eAnalysis.notInTable) &&
            (!eAnalysis.inMoreThanOneTable) &&
            (!eAnalysis.tableElement) &&
            (eAnalysis.table != null))
        {
          if ( nodes.length > 0) 
          {
            boolean toHeader = true;
            if (cmdId == TableIdeCommands.CHANGE_TO_DATA_CELL_CMD_ID)
              toHeader = false;
            // inAnyCell is passed through so that a selection outside any cell changes the whole
            // row of the first node instead of individual cells.
            changeCellType(view, eAnalysis.table, nodes, toHeader, eAnalysis.inAnyCell);
         }
        }    
        actionExecuted = true;
      }
      // The flag is cleared before committing, so a commit that throws leaves it false and the
      // finally rolls back; it is set again only after a successful commit.
      if (actionExecuted)
      {
        actionExecuted = false;
        view.commitTransaction();
        actionExecuted = true;
      }
    }
    catch (XmlCommitException xce)
    {
      // A failed commit is reported as a command that did not run, and the finally rolls back.
      actionExecuted = false;
    }
    finally
    {
      if (!actionExecuted)
      {
        view.rollbackTransaction();
      } 
    }
    return actionExecuted;
  }
  
  /**
   * Refreshes the submenu's state for the main menu. Only TABLE_CMD_ID is handled, and false is
   * returned on every path.
   */
  public boolean update(IdeAction action, Context context)
  {   
    // only the table submenu action is updated here
    if ( action.getCommandId() == TableIdeCommands.TABLE_CMD_ID)
    {
      JDevXmlContext xmlContext =  JDevXmlContext.getXmlContext(context);
      if (xmlContext == null)
      {
        // action only allowed with a JDevXmlContext
        return false;
      }
      AbstractModel model = xmlContext.getActiveView();
      if (model == null)
      {
        // no active view
        return false;
      }
      model.acquireReadLock();
      try
      {
        // Unlike menuWillShow, a selection outside a table does not end the update early. The
        // analysis is dropped to null so _updateTableMenu disables the submenu action and restores
        // its default label.
        ElementsAnalysis eAnalysis =  analyzeElements(model, true);
        if (eAnalysis.notInTable)
        {
          eAnalysis = null;
        }
        _updateTableMenu(eAnalysis, 
                         xmlContext, 
                         model.getSelection().getSelectedNodesArray(), 
                         model.isReadOnly()
                        );
      }
      finally
      {
        model.releaseReadLock();
      }
    }
    return false;
  }
  
  
  /**
   * Classifies the selection relative to tables. Each node's enclosing table is found, and the
   * first table, cell, row and column seen are remembered; later nodes that differ set the
   * matching inMoreThanOne flag. With doBreak true, the scan stops at the first node outside a
   * table, in a second table, or equal to the table itself.
   */
  private static ElementsAnalysis analyzeElements(AbstractModel view, boolean doBreak)
  {
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)view.getXmlMetadataResolver();
    ElementsAnalysis eAnalysis = new ElementsAnalysis();
    
    XmlDomUtils.SelectionState selState = XmlDomUtils.analyzeSelection(view.getSelection());
    // The elements come from the analysed selection nodes, else the container of the caret
    // position, else the selection's raw node list; the empty list is only the starting value.
    eAnalysis.elements = Collections.emptyList();
    if (selState.nodes != null && selState.nodes.size() > 0)
      eAnalysis.elements = selState.nodes;
    else if (selState.cursor != null)
      eAnalysis.elements = Collections.singletonList(selState.cursor.getContainerNode());
    else
      eAnalysis.elements = view.getSelection().getSelectedNodesList();

    boolean inMoreThanOneCell = false;
    boolean inMoreThanOneRow = false;
    boolean inMoreThanOneColumn = false;
    // Starts true so an empty selection reports "not in a table". Each node overwrites it, so
    // without doBreak it reflects the last node: nodes [in table, outside] give true, while
    // [outside, in table] give false.
    boolean notInTable = true;
    boolean inMoreThanOneTable = false;
    TableCellsInfo<Node> tableInfo = null;
    boolean tableElement = false;
    boolean inAnyCell = false;
    // the selection gets too complicated if multiple row and colum selections can coexist.
    // but a selection of one row and multiple cells in it would be ok. 
    // hence if there all elements are all rows, it will reset to false as soon as it finds the first cell.
    boolean onlyCellsInSelection = true;
    boolean onlyRowsInSelection = true;
    boolean onlyColumnsInSelection = true;
    
    Node cellParent = null;
    Node rowParent =  null;
    Node columnParent = null;
    Node tableParent = null;
    for (Node node : eAnalysis.elements)
    {        
      // Note the result table can be null
      Node table = TableUtil.findTable(resolver,node);
      if (table == null)
      {
        notInTable = true;
        onlyColumnsInSelection = false;
        onlyRowsInSelection = false;
        onlyCellsInSelection = false;
        if (doBreak) { break; }
      }
      else
      {
        notInTable = false;
        // check to see if different nodes are of the same table
        if (tableParent != null && tableParent != table)
        {
          // On a switch of table, the remembered table and its info are dropped, so the next node
          // is accepted as a new tableParent. For nodes in tables A, B, B, the first B sets this
          // flag and clears tableParent, and the second B makes B the tableParent again; the flag
          // stays true.
          inMoreThanOneTable = true;
          //reinitialize
          tableParent = null;
          tableInfo = null;
          onlyColumnsInSelection = false;
          onlyRowsInSelection = false;
          onlyCellsInSelection = false;
          if (doBreak) { break; }
        }
        else 
        {
          tableParent = table;
          // The cell layout is fetched again for every node in the remembered table, so it always
          // matches tableParent.
          tableInfo = TableUtil.getTableCellsInfo(resolver,tableParent);
          /**
           * find out what the element is in of the table.
           */
          if (table != node)
          {
            // The cell, row and column searches stop at tableParent. One node can be inside a cell
            // and a row at once, and then all three "only" flags end up false.
            List<XmlKey> cellKeys = TableUtil.getCells(resolver, table);
            Node cell = XmlDomUtils.getAncestorOrNode(view, node, cellKeys, tableParent);
            if (cell != null)
            {
              //element is within cell
              onlyRowsInSelection = false;
              onlyColumnsInSelection = false;
              // check to see if different nodes are of the same cell
              if (cellParent != null && cellParent != cell)
              {
                // The first cell seen stays in cellParent; any later, different cell only raises
                // the flag.
                inMoreThanOneCell = true;
              }
              else
              {
                cellParent = cell;
              }
              inAnyCell = true;
            }
            
            List<XmlKey> rowKeys = TableUtil.getRows(resolver, table);
            Node row = XmlDomUtils.getAncestorOrNode(view, node, rowKeys, tableParent);
            if (row != null)
            {
              //element is within row
              onlyCellsInSelection = false;
              onlyColumnsInSelection = false;
              // check to see if different nodes are of the same row
              if (rowParent != null && rowParent != row)
              {
                // The first row seen stays in rowParent; a different row later only raises the
                // flag, which blocks span and insert-row/column commands in handleEvent.
                inMoreThanOneRow = true;
              }
              else
              {
                rowParent = row;
              }
            }
            
            List<XmlKey> columnKeys = TableUtil.getColumns(resolver, table);
            Node column = XmlDomUtils.getAncestorOrNode(view, node, columnKeys, tableParent);

            if (column != null)
            {
              //element is within column
              onlyCellsInSelection = false;
              onlyRowsInSelection = false;
              // check to see if different nodes are of the same column
              if (columnParent != null && columnParent != column)
              {
                inMoreThanOneColumn = true;
              }
              else
              {
                columnParent = column;
              }
            }
          }
          else
          {
            // element is the table element itself.
            tableElement = true;
            onlyColumnsInSelection = false;
            onlyRowsInSelection = false;
            onlyCellsInSelection = false;
            if (doBreak) { break; }
          }
        }
      }
    }
    // Immutability is checked only for the table remembered at the end of the loop. If the loop
    // ended right after a switch to a second table, tableParent is null and immutable stays false.
    if (tableParent != null && view.getXmlMetadataResolver().isImmutable(tableParent))
    {
      eAnalysis.immutable = true;
    }
    eAnalysis.inAnyCell = inAnyCell;
    eAnalysis.inMoreThanOneCell = inMoreThanOneCell;
    eAnalysis.inMoreThanOneRow = inMoreThanOneRow;
    eAnalysis.inMoreThanOneColumn = inMoreThanOneColumn;
    eAnalysis.notInTable = notInTable;
    // This is the cell layout of the remembered table, or null after a switch of table.
    eAnalysis.table = tableInfo;
    eAnalysis.inMoreThanOneTable = inMoreThanOneTable;
    eAnalysis.tableElement = tableElement;
    eAnalysis.onlyCellsInSelection = onlyCellsInSelection;
    eAnalysis.onlyRowsInSelection = onlyRowsInSelection;
    eAnalysis.onlyColumnsInSelection = onlyColumnsInSelection;
    return eAnalysis;
  }
  /**
   * Builds menu or returns previously built one.
   */
  public static synchronized JMenu buildMenu(MenuManager mgr,
                                             boolean forCtxtMenu /*false -> dynamic, true -> context menu */
                                            )
  {
    // Synchronized lazy creation. The context menu and the dynamic menu each get their own JMenu,
    // built once on the first call with the matching flag; later calls return the cached menu, so
    // a different mgr passed later has no effect.
    if (forCtxtMenu && _sTableSubMenu == null)
    {
      // The title and mnemonic come from resources 112 and 113; title 112 is also the label
      // _updateTableMenu restores when the submenu is disabled.
      _sTableSubMenu  = mgr.createSubMenu(HtmlArb.getString(112),
                                HtmlArb.getInteger(113), 
                                JDeveloperMenuConstants.WEIGHT_DESIGN_TABLE);
      // Binding the submenu to TableAction lets _updateTableMenu rename and enable the submenu by
      // changing that single shared action.
      _sTableSubMenu.setAction(TableIdeCommands.TableAction);
      //add sub menu items.
      mgr.add(mgr.createMenuItem(TableIdeCommands.TableSelectAction,
                                 SELECT_TABLE_WEIGHT),
                  _sTableSubMenu,
                  SELECT_SUBMENU_SECTION);
      
      mgr.add(mgr.createMenuItem(TableIdeCommands.ColSelectAction,
                                 SELECT_COLUMN_WEIGHT),
                  _sTableSubMenu,
                  SELECT_SUBMENU_SECTION);
      mgr.add(mgr.createMenuItem(TableIdeCommands.RowSelectAction,
                                 SELECT_ROW_WEIGHT),
                  _sTableSubMenu,
                  SELECT_SUBMENU_SECTION);     
      // Items go into five sections, 1.1 select, 1.2 merge/split, 1.3 insert/delete, 1.4 span and
      // 1.5 cell type, each with its own weight within the section.
      mgr.add(mgr.createMenuItem(TableIdeCommands.MergeCellsAction,
                                 MERGE_CELLS_WEIGHT),
                  _sTableSubMenu,
                  MERGESPLIT_SUBMENU_SECTION);
      
      mgr.add(mgr.createMenuItem(TableIdeCommands.SplitCellsAction,
                                 SPLIT_CELL_WEIGHT),
                  _sTableSubMenu,
                  MERGESPLIT_SUBMENU_SECTION);
      
      mgr.add(mgr.createMenuItem(TableIdeCommands.InsertRowAction,
                                 INSERT_ROW_WEIGHT),
                  _sTableSubMenu,
                  INSERTDEL_SUBMENU_SECTION);
                  
      mgr.add(mgr.createMenuItem(TableIdeCommands.InsertColumnAction,
                                 INSERT_COLUMN_WEIGHT),
                  _sTableSubMenu,
                  INSERTDEL_SUBMENU_SECTION);
                  
      mgr.add(mgr.createMenuItem(TableIdeCommands.InsertRowColumnAction,
                                 INSERT_ROWCOLUMN_WEIGHT),
                  _sTableSubMenu,
                  INSERTDEL_SUBMENU_SECTION);

      mgr.add(mgr.createMenuItem(TableIdeCommands.DeleteRowAction,
                                 DELETE_ROW_WEIGHT),
                  _sTableSubMenu,
                  INSERTDEL_SUBMENU_SECTION);
      
      mgr.add(mgr.createMenuItem(TableIdeCommands.DeleteColumnAction, 
                                 DELETE_COLUMN_WEIGHT),
                  _sTableSubMenu,
                  INSERTDEL_SUBMENU_SECTION);
      // The span weights 1.1, 1.11, 1.12 and 1.13 put increase-row, decrease-row, increase-column
      // and decrease-column in that order, which differs from the order of these add calls.
      mgr.add(mgr.createMenuItem(TableIdeCommands.IncreaseRowSpanAction, 
                                 UP_ROWSPAN_WEIGHT),
                  _sTableSubMenu,
                  SPAN_SUBMENU_SECTION);
      mgr.add(mgr.createMenuItem(TableIdeCommands.IncreaseColSpanAction, 
                                 UP_COLSPAN_WEIGHT),
                  _sTableSubMenu,
                  SPAN_SUBMENU_SECTION); 
      mgr.add(mgr.createMenuItem(TableIdeCommands.DecreaseRowSpanAction, 
                                 DOWN_ROWSPAN_WEIGHT),
                  _sTableSubMenu,
                  SPAN_SUBMENU_SECTION);
      mgr.add(mgr.createMenuItem(TableIdeCommands.DecreaseColSpanAction, 
                                 DOWN_COLSPAN_WEIGHT),
                  _sTableSubMenu,
                  SPAN_SUBMENU_SECTION); 
      mgr.add(mgr.createMenuItem(TableIdeCommands.ChangeToHeaderCellAction, 
                                 CHANGE_TO_HEADER_WEIGHT),
                  _sTableSubMenu,
                  CELL_SUBMENU_SECTION); 
      mgr.add(mgr.createMenuItem(TableIdeCommands.ChangeToDataCellAction, 
                                 CHANGE_TO_DATA_WEIGHT),
                  _sTableSubMenu,
                  CELL_SUBMENU_SECTION);  
    }
    else if (!forCtxtMenu && _sDynTableSubMenu == null)
    {
      // The dynamic submenu has the same items and sections as the context version and differs
      // only in its fixed weight of 110 instead of WEIGHT_DESIGN_TABLE.
      _sDynTableSubMenu  = mgr.createSubMenu(HtmlArb.getString(112),
                                HtmlArb.getInteger(113), 
                                110.0f);
      _sDynTableSubMenu.setAction(TableIdeCommands.TableAction);
      //add sub menu items.
      mgr.add(mgr.createMenuItem(TableIdeCommands.TableSelectAction,
                                 SELECT_TABLE_WEIGHT),
                  _sDynTableSubMenu,
                  SELECT_SUBMENU_SECTION);
      
      mgr.add(mgr.createMenuItem(TableIdeCommands.ColSelectAction,
                                 SELECT_COLUMN_WEIGHT),
                  _sDynTableSubMenu,
                  SELECT_SUBMENU_SECTION);
      mgr.add(mgr.createMenuItem(TableIdeCommands.RowSelectAction,
                                 SELECT_ROW_WEIGHT),
                  _sDynTableSubMenu,
                  SELECT_SUBMENU_SECTION);     
      mgr.add(mgr.createMenuItem(TableIdeCommands.MergeCellsAction,
                                 MERGE_CELLS_WEIGHT),
                  _sDynTableSubMenu,
                  MERGESPLIT_SUBMENU_SECTION);
      
      mgr.add(mgr.createMenuItem(TableIdeCommands.SplitCellsAction,
                                 SPLIT_CELL_WEIGHT),
                  _sDynTableSubMenu,
                  MERGESPLIT_SUBMENU_SECTION);
      
      mgr.add(mgr.createMenuItem(TableIdeCommands.InsertRowAction,
                                 INSERT_ROW_WEIGHT),
                  _sDynTableSubMenu,
                  INSERTDEL_SUBMENU_SECTION);
                  
      mgr.add(mgr.createMenuItem(TableIdeCommands.InsertColumnAction,
                                 INSERT_COLUMN_WEIGHT),
                  _sDynTableSubMenu,
                  INSERTDEL_SUBMENU_SECTION);
                  
      mgr.add(mgr.createMenuItem(TableIdeCommands.InsertRowColumnAction,
                                 INSERT_ROWCOLUMN_WEIGHT),
                  _sDynTableSubMenu,
                  INSERTDEL_SUBMENU_SECTION);
                  
      mgr.add(mgr.createMenuItem(TableIdeCommands.DeleteRowAction,
                                 DELETE_ROW_WEIGHT),
                  _sDynTableSubMenu,
                  INSERTDEL_SUBMENU_SECTION);
                  
      mgr.add(mgr.createMenuItem(TableIdeCommands.DeleteColumnAction, 
                                 DELETE_COLUMN_WEIGHT),
                  _sDynTableSubMenu,
                  INSERTDEL_SUBMENU_SECTION);
      mgr.add(mgr.createMenuItem(TableIdeCommands.IncreaseRowSpanAction, 
                                 UP_ROWSPAN_WEIGHT),
                  _sDynTableSubMenu,
                  SPAN_SUBMENU_SECTION);
      mgr.add(mgr.createMenuItem(TableIdeCommands.IncreaseColSpanAction, 
                                 UP_COLSPAN_WEIGHT),
                  _sDynTableSubMenu,
                  SPAN_SUBMENU_SECTION);    
      mgr.add(mgr.createMenuItem(TableIdeCommands.DecreaseRowSpanAction, 
                                 DOWN_ROWSPAN_WEIGHT),
                  _sDynTableSubMenu,
                  SPAN_SUBMENU_SECTION);
      mgr.add(mgr.createMenuItem(TableIdeCommands.DecreaseColSpanAction, 
                                 DOWN_COLSPAN_WEIGHT),
                  _sDynTableSubMenu,
                  SPAN_SUBMENU_SECTION); 
      mgr.add(mgr.createMenuItem(TableIdeCommands.ChangeToHeaderCellAction, 
                                 CHANGE_TO_HEADER_WEIGHT),
                  _sDynTableSubMenu,
                  CELL_SUBMENU_SECTION); 
      mgr.add(mgr.createMenuItem(TableIdeCommands.ChangeToDataCellAction, 
                                 CHANGE_TO_DATA_WEIGHT),
                  _sDynTableSubMenu,
                  CELL_SUBMENU_SECTION);                        
    }
    // Returns the cached menu matching the flag, whether it was built now or on an earlier call.
    if (forCtxtMenu) 
    {
    return _sTableSubMenu;
    }
    else
    {
      return _sDynTableSubMenu;
    }
  }
  /*
   * changes the type of the cell of the table
   * model - the model (xmlview). Must not be readonly.
   * table - table cell information for the table
   * nodes - the selected nodes that are contained in cells.
   * toHeader - true if the type is to be Header Cell
   * inAnyCell - false if the whole row of the first node is to be changed
   */
  private static void changeCellType(AbstractModel model,TableCellsInfo<Node> table,Node[] nodes, boolean toHeader,boolean inAnyCell)
  {
    // Changes cells to header or data cells in a named transaction. The transaction is committed
    // only when at least one replacement cell came back; otherwise it is rolled back in the
    // finally.
    boolean ok = false;
    String txnName =  toHeader ? HtmlArb.getString(144) : HtmlArb.getString(146);
    model.startTransaction(txnName);
    try 
    {
      List<Node> rtnList = null;
      // Without a cell in the selection, the whole row containing the first node is converted. An
      // index of -1 leaves rtnList null, so nothing is committed.
      if (!inAnyCell)
      {
        int rowIndex = TableUtil.getRowIndexFromNode(table, nodes[0]);
        if (rowIndex != -1)
        {
          List<Node> cells = TableUtil.accumulateCellsFromRow(table, rowIndex);
          rtnList = TableEditor.changeCellType(cells.iterator(), toHeader);
        }
      }
      else
      {
        // Each selected node is mapped to the cell covering it, and the cell's non-spanned node is
        // converted; nodes outside any cell are skipped.
        rtnList = new LinkedList<Node>();
        for (int i=0; i <nodes.length; i ++)
        {
          Node selnode = nodes[i];
          TableCellInfo<Node> cell = TableUtil.getTableCellInfoFromNode(table,selnode);
          if ((cell != null) && (cell.getNonSpannedCellNode() != null))
          {
            Node rtnCell = TableEditor.changeCellType(cell.getNonSpannedCellNode(), toHeader);
            if (rtnCell != cell)
              rtnList.add(rtnCell);
          }
        }
     }
     // The selection moves to the returned cells before the commit, so the change and the new
     // selection land in the same transaction.
     if ((rtnList != null)  && (!rtnList.isEmpty())) 
     {
       XmlDomUtils.setSelection(model, rtnList);
       model.commitTransaction();
       ok = true;
     }
    }
    catch (XmlCommitException e)
    {
    }
    finally
    {
      if (!ok)
      {
        model.rollbackTransaction();
      }
    }
  }
  
 /*
  *  Decrements the number of columns spanned by the cells.
  *  model - the model (xml view). Must not be readonly.
  *  tableNode - the actual DOM node of the "table" element
  *  nodes - The selected nodes.
  */

  private static void decreaseColSpan(AbstractModel model,Node tableNode,Node[] nodes)
  {
    // Every selected node is mapped to its nearest enclosing cell inside tableNode, and the column
    // span of that cell is decreased. Because this happens once per node, two selected nodes in
    // one cell decrease that cell twice. Nodes outside any cell are skipped, and the transaction
    // is committed even when none matched.
    boolean ok = false;
            try
            {
              model.startTransaction(HtmlArb.getString(142));
              WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
              Collection<XmlKey> cells  = TableUtil.getCells(resolver,tableNode);
              for (Node selNode : nodes)
              {
                Node cell = XmlDomUtils.getAncestorOrNode(model, selNode, cells, tableNode);
                if (cell != null)
                {
                   TableEditor.decreaseColSpan(resolver,tableNode,cell); 
                }
              }
              model.commitTransaction();
              ok = true;
            }
            catch (XmlCommitException e)
            {
            }
            finally
            {
              if (!ok)
              {
                // Reached only when the commit threw XmlCommitException, which is swallowed after
                // this rollback.
                model.rollbackTransaction();
              }
            }
  }
 
 /*
  *  Decrements the number of rows spanned by the cells.
  *  model - the model (xml view). Must not be readonly.
  *  tableNode - the actual DOM node of the "table" element
  *  nodes - The selected nodes.
  */

  private static void decreaseRowSpan(AbstractModel model,Node tableNode,Node[] nodes)
  {
    // Same per-node loop as decreaseColSpan but for row spans, under its own transaction name; a
    // node in no cell of this table is skipped.
    boolean ok = false;
            try
            {
              model.startTransaction(HtmlArb.getString(140));
              WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
              Collection<XmlKey> cells  = TableUtil.getCells(resolver,tableNode);
              for (Node selNode : nodes)
              {
                Node cell = XmlDomUtils.getAncestorOrNode(model, selNode, cells, tableNode);
                if (cell != null)
                {
                   TableEditor.decreaseRowSpan(resolver,tableNode,cell); 
                }
              }
              model.commitTransaction();
              ok = true;
            }
            catch (XmlCommitException e)
            {
            }
            finally
            {
              if (!ok)
              {
                model.rollbackTransaction();
              }
            }
  }
 /*
  *  Increments the number of columns spanned by the cells.
  *  model - the model (xml view). Must not be readonly.
  *  tableNode - the actual DOM node of the "table" element
  *  nodes - The selected nodes.
  */
  private static void increaseColSpan(AbstractModel model,Node tableNode,Node[] nodes)
  {
    // Increases the column span once for each selected node's enclosing cell; several selected
    // nodes in one cell widen it several times.
    boolean ok = false;
            try
            {
              model.startTransaction(HtmlArb.getString(138));
              WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
              Collection<XmlKey> cells  = TableUtil.getCells(resolver,tableNode);
              for (Node selNode : nodes)
              {
                Node cell = XmlDomUtils.getAncestorOrNode(model, selNode, cells, tableNode);
                if (cell != null)
                {
                   TableEditor.increaseColSpan(resolver,tableNode,cell); 
                }
              }
              model.commitTransaction();
              ok = true;
            }
            catch (XmlCommitException e)
            {
            }
            finally
            {
              if (!ok)
              {
                model.rollbackTransaction();
              }
            }
   }
 
 /*
  *  Increments the number of rows spanned by the cells.
  *  model - the model (xml view). Must not be readonly.
  *  tableNode - the actual DOM node of the "table" element
  *  nodes - The selected nodes.
  */

  private static void increaseRowSpan(AbstractModel model,Node tableNode,Node[] nodes)
  {
    // Increases the row span once for each selected node's enclosing cell, committing even when no
    // selected node lay in a cell.
    boolean ok = false;
            try
            {
              model.startTransaction(HtmlArb.getString(136));
              WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
              Collection<XmlKey> cells  = TableUtil.getCells(resolver,tableNode);
              for (Node selNode : nodes)
              {
                Node cell = XmlDomUtils.getAncestorOrNode(model, selNode, cells, tableNode);
                if (cell != null)
                {
                   TableEditor.increaseRowSpan(resolver,tableNode,cell); 
                }
              }
              model.commitTransaction();
              ok = true;
            }
            catch (XmlCommitException e)
            {
            }
            finally
            {
              if (!ok)
              {
                model.rollbackTransaction();
              }
            }
  }
 
  /**
   * Deletes the column under node and picks what to select afterwards. The transaction starts
   * before the try, and a negative column index skips the commit, so the finally rolls back.
   */
  private static void deleteColumn(AbstractModel        model, 
                                   TableCellsInfo<Node> table, 
                                   Node                 node)
  {
    boolean ok = false;
    model.startTransaction(HtmlArb.getString(134));
    try
    {
      WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
      int columnIndex = TableUtil.getColIndexFromNode(table, node);
      if (columnIndex >= 0)
      {
        // The neighbour has to be found before the deletion, while the cell is still in the table:
        // the next cell in the row if there is one, otherwise the previous one.
        Node selectingItem = null;
        /**
         * find a neighbouring cell in the same row as node 
         */
        TableCellInfo<Node> cell = TableUtil.getTableCellInfoFromNode(table,node);
        if ((cell != null) && (cell.getCellNode() != null))
        {
          selectingItem = TableUtil.getNextCellInThisRow(table, cell.getCellNode());
          if (selectingItem == null )
          {
            selectingItem = TableUtil.getPreviousCellInThisRow(table, cell.getCellNode());
          }
        }
        TableEditor.deleteColumn(resolver,table, columnIndex);
        //fall back to the node itself or the table when no neighbouring cell was found
        if (selectingItem == null)
        {
          // Without a neighbour, the node itself is selected while it is still in the document;
          // otherwise the table node is.
          if (DomUtils.isInDocumentHierarchy(node))
          {
            selectingItem = node;
          }
          else
          {
            selectingItem = table.getTableNode();
          }
        }
        if (selectingItem != null)
          XmlDomUtils.setSelection(model, selectingItem);
        else 
          XmlDomUtils.clearSelection(model);
        model.commitTransaction();
        ok = true;
      }
    }
    catch (XmlCommitException e)
    {
    }
    finally
    {
      if (!ok)
      {
        model.rollbackTransaction();
      }
   }
  }
 
  /**
   * Deletes the row under node and selects a neighbouring row. A negative row index means no
   * commit, and the finally rolls back.
   */
  private static void deleteRow(AbstractModel        model, 
                                TableCellsInfo<Node> table, 
                                Node                 node)
  {
    boolean ok = false;
    try
    {
      model.startTransaction(HtmlArb.getString(132));
      WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
      int rowIndex = TableUtil.getRowIndexFromNode(table, node);
      if (rowIndex >= 0)
      {        
        Node rowNode = table.getRowNodeAt(rowIndex);
        Node selectingItem = null;
        // The neighbour is chosen before the deletion. With 3 rows, deleting index 2 selects the
        // row at index 1, and deleting index 0 selects the former index 1; a table with one row
        // gets no neighbour here.
        if (rowIndex + 1 < table.getRowCount())
        {
          selectingItem = table.getRowNodeAt(rowIndex + 1);
        }
        else  if (rowIndex > 0)
        {
          selectingItem = table.getRowNodeAt(rowIndex - 1);
        }
        TableEditor.deleteRow(resolver,table,rowIndex);
        // if the table has rows after the one deleted select the next otherwise the previous one.
        if (selectingItem == null)
        {
          // With no neighbour row, the deleted row node is selected if it still reports an owner
          // document; otherwise the table node is.
          if (rowNode != null && rowNode.getOwnerDocument() != null)
          {
            selectingItem = rowNode;
          }
          else // deleted last element. Table is now empty
          {
            selectingItem = table.getTableNode();
          }
        }
        if (selectingItem != null)
          XmlDomUtils.setSelection(model, selectingItem);
        else 
          XmlDomUtils.clearSelection(model);
        model.commitTransaction();
        ok = true;
      }
    }
    catch (XmlCommitException e)
    {
    }
    finally
    {
      if (!ok)
      {
        model.rollbackTransaction();
      }
    }
  }
 
  /**
   * Inserts one column at the index of the node's column, passing true as the last argument. The
   * selection is not changed, and a node outside every column leaves the transaction to be rolled
   * back.
   */
  private static void insertColumn(AbstractModel        model, 
                                   TableCellsInfo<Node> table, 
                                   Node                 node)
  {
    boolean ok = false;
    try
    {
      model.startTransaction(HtmlArb.getString(126));
      WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
      int colIndex = TableUtil.getColIndexFromNode(table, node);
      if (colIndex >= 0)
      {
        TableEditor.insertColumn(resolver, table, colIndex, 1, true);
        model.commitTransaction();
        ok = true;
      }
    }
    catch (XmlCommitException e)
    {
      ok = false;
    }
    finally
    {
      if (!ok)
      {
        model.rollbackTransaction();
      }
    }
  }
 
  /**
   * Inserts one row at the index of the node's row and moves the selection into it. A negative
   * index or a null inserted row leaves ok false, and the finally rolls back.
   */
  private static void insertRow(AbstractModel        model, 
                                TableCellsInfo<Node> table, 
                                Node                 node)
  {
    boolean ok = false;
    try
    {
      model.startTransaction(HtmlArb.getString(124));
      WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
      int rowIndex = TableUtil.getRowIndexFromNode(table, node);
      if (rowIndex >= 0)
      {
        //it is a row
        // insert the new row and get a valid new node.
        Node insertedNode = TableEditor.insertRow(resolver,table, rowIndex, 1, true);
        if (insertedNode != null)
        {
          Node selectedNode = insertedNode;
          int selectedIndex = -1;
          // When the new row has a first child that itself has a first child, a position at offset
          // 0 in that grandchild is selected; otherwise the row node itself is selected.
          Node child = selectedNode.getFirstChild();
          if (child != null)
          {
            // select the inserted cell instead of the row as this leads to a smoother
            // editing
            Node childC = child.getFirstChild();
            if (childC != null)
            {
              selectedNode = childC;
              selectedIndex = 0;
            }
          }
          if (selectedIndex != -1)
          {
            DomPosition pos = XmlDomUtils.createDomPosition(selectedNode, selectedIndex);
            XmlDomUtils.setSelection(model,pos);
          }
          else
          {
            XmlDomUtils.setSelection(model,selectedNode);
          }
          model.commitTransaction();
          ok = true;
        }
      }
    }
    catch (XmlCommitException e)
    {
    }
    finally
    {
      if (!ok)
      {
        model.rollbackTransaction();
      }
    }
  }
 
  /**
   * Builds a TableSelectionData from the view's current selection, not from the handleEvent
   * analysis, and applies the same contiguity and size test as _updateTableMenu. Returns true when
   * a merge was attempted, even if its inner commit later failed.
   */
  private static boolean mergeCells(AbstractModel view)
  {
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)view.getXmlMetadataResolver();
    Node[] nodes = view.getSelection().getSelectedNodesArray();
    
    // get table selection from selected nodes
    TableSelectionData tableInfo = null;
    boolean canBeMerged = false;
    if (nodes.length > 0)
    {
      try 
      {
        tableInfo = TableSelectionData.createTableSelectionData(resolver, nodes);
        /**
         * cells can be merged when the selection is a contiguous area
         * spanning at least one row or column.
         **/
        if (tableInfo != null && !tableInfo.isContiguousArea())
          tableInfo = null;
      } 
      catch (Exception e)
      {
        tableInfo = null;
      }
    }
    // At least one row or column is required. An empty result, or one with zero rows and zero
    // columns, returns false and handleEvent rolls back.
    if (tableInfo != null && (tableInfo.getRowCount() >= 1 || tableInfo.getColCount() >= 1))
    {
      canBeMerged = true;
    }
    else
    {
      canBeMerged = false;
    }
    if (canBeMerged)
    {
      mergeCells(view, tableInfo);
    }
    return canBeMerged;
  }
  
  /**
   * Merges the rectangle given by the first cell's row and column and the row and column counts.
   * The merged cell is selected, or the table if no cell came back, or the selection is cleared
   * when there is no table node either.
   */
  private static void mergeCells(AbstractModel view, TableSelectionData tableInfo)
  {
    view.startTransaction(HtmlArb.getString(120));
    try
    {
      Node mergedCell = TableEditor.mergeCells(tableInfo.getTableNode(), 
                                               tableInfo.getTableCellsInfo(),
                                               tableInfo.getFirstCellRowIndex(),
                                               tableInfo.getFirstCellColIndex(),
                                               tableInfo.getRowCount(),
                                               tableInfo.getColCount());
      if (mergedCell != null)
      {
        XmlDomUtils.setSelection(view, mergedCell);
      }
      else if (tableInfo.getTableNode() != null)
      {
        XmlDomUtils.setSelection(view, tableInfo.getTableNode());
      }
      else
      {
        XmlDomUtils.clearSelection(view);
      }
      view.commitTransaction();
    }
    catch (XmlCommitException xce)
    {
      // A failed commit is rolled back and swallowed, so the caller still sees the merge as
      // attempted.
      view.rollbackTransaction();
    }
    catch (Error er)
    {
      // Errors and runtime exceptions also roll back this transaction before being rethrown to
      // handleEvent.
      view.rollbackTransaction();
      throw er;
    }
    catch (RuntimeException re)
    {
      view.rollbackTransaction();
      throw re;
    }
  }

  /**
   * Selects the table enclosing the first selected node; with no selection or no table it returns
   * false, so handleEvent rolls back.
   */
  private static boolean selectTable(AbstractModel view)
  {
    boolean ok = false;
    Node node = view.getSelection().getFirstSelectedNode();
    if (node != null)
    {
      Node table = TableUtil.findTable(view, node);
      if ( table != null)
      {
        ok= XmlDomUtils.setSelection(view, table);
      }
    }
    return ok;
  }
  
  /**
   * The row is chosen relative to the first selected node only; the result of setRowSelection
   * decides the commit in handleEvent.
   */
  private static boolean selectRow(AbstractModel view)
  {
    boolean ok = false;
    Node node = view.getSelection().getFirstSelectedNode();
    if (node != null)
    {
      Node table = TableUtil.findTable(view, node);
      if ( table != null)
      {
        ok = TableUtil.setRowSelection(view, table, node);
      }
    }
    return ok;
  }
  
  /**
   * Same as selectRow, but the column containing the first selected node is selected.
   */
  private static boolean selectColumn(AbstractModel view)
  {
    boolean ok = false;
    Node node = view.getSelection().getFirstSelectedNode();
    if (node != null)
    {
      Node table = TableUtil.findTable(view, node);
      if ( table != null)
      {
        ok =  TableUtil.setColumnSelection(view, table, node);
      }
    }
    return ok;
  }
  
  /**
   * Filled by analyzeElements in one pass and only read afterwards by _updateTableMenu and
   * handleEvent; all fields except elements are assigned together at the end of the analysis.
   */
  private static class ElementsAnalysis
  {    
    public ElementsAnalysis()
    {
      super();
      immutable = false;
    }
    /**
     * True when the remembered table is immutable in the metadata resolver; handleEvent refuses
     * every command and the menu is disabled.
     */
    boolean immutable;
    boolean inAnyCell;
    boolean inMoreThanOneCell;
    boolean inMoreThanOneRow;
    boolean inMoreThanOneColumn;
    /**
     * True for an empty selection and for a node outside any table; see analyzeElements for how
     * the order of nodes affects it.
     */
    boolean notInTable;
    /**
     * Cell layout of the single table the selection lies in, or null when none or when the
     * selection spanned tables.
     */
    TableCellsInfo<Node> table;
    boolean inMoreThanOneTable;
    boolean tableElement;
    boolean onlyCellsInSelection;
    boolean onlyRowsInSelection;
    boolean onlyColumnsInSelection;
    /**
     * The nodes that were analysed; handleEvent uses the first of them as the anchor for row and
     * column commands.
     */
    Collection< Node > elements;
  }
  
  /**
   * Both menus start null and are built at most once by buildMenu, then shared by every context
   * and popup.
   */
  private static JMenu      _sTableSubMenu = null;
  private static JMenu      _sDynTableSubMenu = null;
  /**
   * Created when the class is initialised and returned by getInstance.
   */
  private static final TableIdeController _sTableIdeController =
      new TableIdeController();
  
  /**
   * Section values group the submenu's items; buildMenu uses 1.1 to 1.5.
   */
  private static final float MAIN_SUBMENU_SECTION              = 1.0f;
  private static final float SELECT_SUBMENU_SECTION            = 1.1f;
  private static final float MERGESPLIT_SUBMENU_SECTION        = 1.2f;
  private static final float INSERTDEL_SUBMENU_SECTION         = 1.3f;
  private static final float SPAN_SUBMENU_SECTION              = 1.4f;
  private static final float CELL_SUBMENU_SECTION              = 1.5f;
  private static final float METHOD_SUBMENU_SECTION            = 1.1f;
  
  /**
   * Weights of the items within their sections; select, merge/split and insert/delete use steps of
   * 0.1 from 1.0 to 1.9.
   */
  private static final float SELECT_TABLE_WEIGHT           = 1.0f;
  private static final float SELECT_COLUMN_WEIGHT          = 1.1f;
  private static final float SELECT_ROW_WEIGHT             = 1.2f;
  private static final float MERGE_CELLS_WEIGHT            = 1.3f;
  private static final float SPLIT_CELL_WEIGHT             = 1.4f;

  private static final float INSERT_ROW_WEIGHT             = 1.5f;
  private static final float INSERT_COLUMN_WEIGHT          = 1.6f;
  private static final float INSERT_ROWCOLUMN_WEIGHT       = 1.7f;
  private static final float DELETE_ROW_WEIGHT             = 1.8f;
  private static final float DELETE_COLUMN_WEIGHT          = 1.9f;
  /**
   * The span and cell-type items use steps of 0.01 from 1.1 to 1.15 within their own sections.
   */
  private static final float UP_ROWSPAN_WEIGHT             = 1.1f;
  private static final float DOWN_ROWSPAN_WEIGHT           = 1.11f;
  private static final float UP_COLSPAN_WEIGHT             = 1.12f;
  private static final float DOWN_COLSPAN_WEIGHT           = 1.13f;
  private static final float CHANGE_TO_HEADER_WEIGHT       = 1.14f;
  private static final float CHANGE_TO_DATA_WEIGHT         = 1.15f;
}
