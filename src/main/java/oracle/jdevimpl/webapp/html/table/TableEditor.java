package oracle.jdevimpl.webapp.html.table;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.ModelDomUtil;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Util class to manipulate table nodes in the UI
 * 
 */
public class TableEditor {
  static final String NOT_CELLS_MSG_COPY = HtmlArb.getString(304);
  static final String NOT_ENOUGH_CELLS_MSG = HtmlArb.getString(305);
    
  private TableEditor() {
  }

  /**
   * Insert a new row or column after or before the row or column including the given node
   * @param resolver
   * @param tableNode
   * @param startingNode
   * @param numberOfGroups
   * @param before true for a before insert
   * @throws XmlCommitException 
   */
  public static Node insertGroup(WebAppMetadataResolver resolver, Node tableNode, Node startingNode,
                                   int numberOfGroups, boolean before) throws XmlCommitException {
    if (!resolver.isTable(tableNode))
      return null;

    TableCellsInfo<Node> table = TableUtil.getTableCellsInfo(resolver, tableNode);
    if (table.getType() == TableCellsInfo.Type.ROW_BASED) {
      int groupIndex = TableUtil.getRowIndexFromNode(table, startingNode);
      return insertRow(resolver, tableNode, groupIndex, numberOfGroups, before);
    }
    int groupIndex = TableUtil.getColIndexFromNode(table, startingNode);
    return insertColumn(resolver, tableNode, groupIndex, numberOfGroups, before);
  }
  
  /**
   * Insert row before the given row index
   * @param resolver
   * @param tableNode
   * @param rowIndex run-time index of the starting row
   * @param numberOfRows total number of rows to be inserted 
   * @param before boolean to indicate before or after the current row
   * @return The last row node inserted
   * @throws XmlCommitException 
   */  
  public static Node insertRow(WebAppMetadataResolver resolver, Node tableNode, int rowIndex, int numberOfRows, boolean before) throws XmlCommitException {
 
    if (!resolver.isTable(tableNode))
      return null;

    TableCellsInfo<Node> table = TableUtil.getTableCellsInfo(resolver, tableNode);
    return insertRow(resolver, table, rowIndex, numberOfRows, before); 
  }
  
  /**
   * Insert row before the given row index
   * @param resolver
   * @param table The table info (TableCellsInfo) object to manipulate
   * @param rowIndex run-time index of the starting row
   * @param numberOfRows total number of rows to be inserted 
   * @param before boolean to indicate before or after the current row
   * @return The last row node inserted
   * @throws XmlCommitException 
   */
  public static Node insertRow(WebAppMetadataResolver resolver, TableCellsInfo<Node> table, int rowIndex, int numberOfRows, boolean before) throws XmlCommitException {
    Node rowNode = table.getRowNodeAt(rowIndex);
    if (rowNode == null)
      return null;
    
    Node tableNode = table.getTableNode();
    Collection<XmlKey> rowGroups = TableUtil.getRowGroups(resolver, tableNode);
   
    //Find any parent TR that may have any Row Group associated with it, e.g. TBody, THead
    Node rowParent = rowNode.getParentNode();
    if (rowParent == null)
      return null;

    // index is the position, inside the row-group container, of the node that holds the row; the
    // loop below moves it up together with rowParent.
    int index = DomUtils.getChildIndex(rowNode);
    XmlKey key = resolver.getNodeXmlKey(rowParent);
    //do an upward search till TABLE boundary to find any Row Group
    while ((rowParent != null) && (rowParent != tableNode) && !rowGroups.contains(key)) {
      Node tmpNode = rowParent;        
      if (rowParent != null) {
        rowParent =  rowParent.getParentNode();
        key = resolver.getNodeXmlKey(rowParent);
        index = DomUtils.getChildIndex(tmpNode);       
      }      
    }
    
    // A null here means the row was not under the table node, so nothing is inserted.
    if (rowParent == null)
      return null;
    // For an after insert the new rows go one position past the row's container.
    if (!before)
      index++;
    List<Node> cells = TableUtil.accumulateCellsFromRow(table, rowIndex);
    // Stays 1 when the row is empty, which sends it down the plain-copy path.
    int rs = 1;
    //Check if any of the TD has a row-span value
    for (Node cell : cells) {
      rs = TableUtil.getRowSpan(cell);
      if (rs > 1)
        break;
    }
    Node lastNewRow = null;
    int size = cells.size();

    //Check if the cells with row-span have to be pinned below the new rows
    if ((rs != 1) && ((rs <= 1) || before)) {
      //insert a new TR node
      Node clonedTr = lastNewRow = rowNode.cloneNode(false);
      ModelDomUtil.copyAttributes((Element)rowNode, (Element)clonedTr);
      
      //The row has been pinned already and a new TR would be inserted while the cells originally here
      //would now be below the 'pin' so move them to the new TR copying any TD with row-span
      for (int j = 0; j < size; j++) {
        Node cell = cells.get(j);
        rs = TableUtil.getRowSpan(cell);
        if (rs == 1) {
          Node clonedCell = cell.cloneNode(false);
          ModelDomUtil.copyAttributes((Element)cell, (Element)clonedCell);
          clonedTr.appendChild(clonedCell);
        }
        else {
          // The spanning cell is removed from the original row and a deep copy, with its content,
          // goes into the new top row. The original row keeps only its non-spanning cells.
          rowNode.removeChild(cell);
          Node clonedCell = cell.cloneNode(true);
          clonedTr.appendChild(clonedCell);
          // Example: rowspan 2 with numberOfRows 3 becomes rowspan 5, two original rows plus three
          // new ones.
          rs+=numberOfRows;
          ((Element)clonedCell).setAttributeNS(null, "rowspan", Integer.toString(rs));
        }
      }
      
      // Only the first new row receives the moved spanning cells. Each following row gets shallow
      // copies of the non-spanning cells only, because the enlarged span already covers those
      // rows.
      _doInsertNodeAtIndex(resolver, clonedTr, rowParent, index);
      index++;
      for (int i = 0; i < numberOfRows - 1; i++) {
        clonedTr = lastNewRow = rowNode.cloneNode(false);
        ModelDomUtil.copyAttributes((Element)rowNode, (Element)clonedTr);
        
        //Add cells without row-span in them
        for (int j = 0; j < size; j++) {
          Node cell = cells.get(j);
          rs = TableUtil.getRowSpan(cell);
          if (rs == 1) {
            Node clonedCell = cell.cloneNode(false);
            ModelDomUtil.copyAttributes((Element)cell, (Element)clonedCell);
            clonedTr.appendChild(clonedCell);
          }
        }
        _doInsertNodeAtIndex(resolver, clonedTr, rowParent, index);
        index++;
      }       
    }
    else {
      // The plain path adds full shallow copies of every cell. All rows go in at the same index,
      // so each new row lands above the one inserted before it.
      for (int i = 0; i < numberOfRows; i++) {
        //create new rows with cells and insert
        Node clonedTr = lastNewRow = rowNode.cloneNode(false);
        ModelDomUtil.copyAttributes((Element)rowNode, (Element)clonedTr);
 
        //Add copies of all the cells of the row
        for (int j = 0; j < size; j++) {
          Element cell = (Element)cells.get(j);
          Element clonedCell = (Element)cell.cloneNode(false);
          ModelDomUtil.copyAttributes(cell, clonedCell);
          clonedTr.appendChild(clonedCell);
        }
          
        _doInsertNodeAtIndex(resolver, clonedTr, rowParent, index);
      }
    }

    //increment row-span values 
    List<Node> trs = TableUtil.accumulateRows(table, rowIndex);
    size = trs.size();
    for (int i = 0; i < size; i++) {
      Node tr = trs.get(i);
      int trIndex = table.getRowIndex(tr);
      cells = TableUtil.accumulateCellsFromRow(table, trIndex);
      int tdsize = cells.size();
      for (int j = 0; j < tdsize; j++) {
        Node td = cells.get(j);
        rs = TableUtil.getRowSpan(td);
        // The test uses the position i in the accumulated list rather than trIndex, so it relies
        // on that list being ordered from row 0.
        if ((rs > 1) && (rowIndex < (i + rs))) {
          rs += numberOfRows;
          ((Element)td).setAttributeNS(null, "rowspan", Integer.toString(rs));
        }
      }      
    }
    
    return lastNewRow;
  }

  /**
   * Delete the row at rowIndex
   * @param resolver
   * @param tableNode
   * @param rowIndex
   * @throws XmlCommitException 
   */
  public static void deleteRow(WebAppMetadataResolver resolver, Node tableNode, int rowIndex) throws XmlCommitException {
    if (!resolver.isTable(tableNode))
      return;

    TableCellsInfo<Node> grid = TableUtil.getTableCellsInfo(resolver, tableNode);
    deleteRow(resolver, grid, rowIndex);    
  }
  
  /**
   * Delete the row at rowIndex
   * @param resolver
   * @param table The table info (TableCellsInfo) object to manipulate
   * @param rowIndex
   * @throws XmlCommitException 
   */
  public static void deleteRow(WebAppMetadataResolver resolver, TableCellsInfo<Node> table, int rowIndex) throws XmlCommitException {
    // The last row is never removed. Its cells are emptied instead, so the table keeps at least
    // one row.
    if (table.getRowCount() == 1) {
      int size = table.getColCount(rowIndex);
      //empty the cell contents
      for (int i = 0; i < size; i++) {
        _emptyCell(table.getCellNodeAt(rowIndex, i));
      }
      
      return;
    }
    
    // Check for any pinned rows and if so pull those down
    int totalColCount = table.getColCount(rowIndex);
    int rs = 1;
    int i = 0;
    while (i < totalColCount) {
      int cs = 1; //default, increment below
      Node cell = table.getCellNodeAt(rowIndex, i);

      if (cell != null) {
        rs = TableUtil.getRowSpan(cell);
        if (rs > 1)
          break;
        cs = TableUtil.getColSpan(cell);
      }

      i += cs;  
    }
    Node rowNode = table.getRowNodeAt(rowIndex);
    int totalRowCount = table.getRowCount();
    // With no spanning cell, or when this is the last row, the row can simply be removed because
    // nothing reaches below it.
    if ((rs == 1) || ((rowIndex + 1) >= totalRowCount)) {
      rowNode.getParentNode().removeChild(rowNode);   
    }
    else {
      //Move the pinned cells to the next row, decrementing their row-span values
      Node nextRow = table.getRowNodeAt(rowIndex + 1);
      i = 0;
      // Each spanning cell moves down into the next row with its rowspan lowered by one, so the
      // content stays in the rows it still covers.
      while (i < totalColCount) {
        Node cell = table.getCellNodeAt(rowIndex, i);
        rs = TableUtil.getRowSpan(cell);
        int cs = TableUtil.getColSpan(cell);
        if (rs > 1) {
          if (--rs <= 1)
            ((Element)cell).removeAttributeNS(null, "rowspan");
          else
            ((Element)cell).setAttributeNS(null, "rowspan", Integer.toString(rs));

          rowNode.removeChild(cell);
          if (nextRow != null) {
            // An index past the next row's child count is treated as an append. Otherwise the cell
            // is placed before the child at the same grid column.
            if (i > nextRow.getChildNodes().getLength()) {
              _doInsertNodeAtIndex(resolver, cell, nextRow, -1);
            }
            else
              _doInsertNodeAtIndex(resolver, cell, nextRow, i);
          }
        }
        i += cs;
      }

      rowNode.getParentNode().removeChild(rowNode); 
    }
    //Decrement row-span values for all cells spanning this row index 
    for (i = 0; i < rowIndex; i++) {
       Node tr = table.getRowNodeAt(i);
       int colCount = table.getColCount(i);
       int j = 0;
       while (j < colCount) {
         int cs = 1; //default, increment below
         Node td = table.getCellNodeAt(i, j);

         if (td != null) {
           rs = TableUtil.getRowSpan(td);
           // rowIndex < i + rs means the cell starting at row i covers rowIndex. Example: i=1,
           // rs=3 covers rows 1..3.
           if ((rs > 1) && (rowIndex < (i + rs))) {
             if (--rs <= 1)
               ((Element)td).removeAttributeNS(null, "rowspan");
             else
               ((Element)td).setAttributeNS(null, "rowspan", Integer.toString(rs));
           }

           cs = TableUtil.getColSpan(td);
         }      
         j += cs;  
      }
    }    
  }

  /**
   * Insert a column before the given column index
   * @param resolver
   * @param tableNode
   * @param columnIndex run-time index of the starting column
   * @param numberOfColumns total number of columns to be inserted 
   * @param before boolean to indicate before or after the current column
   * @return The last column node inserted
   * @throws XmlCommitException 
   */
  public static Node insertColumn(WebAppMetadataResolver resolver, Node tableNode, int columnIndex, int numberOfColumns, boolean before) throws XmlCommitException {
    if (!resolver.isTable(tableNode))
      return null;

    TableCellsInfo<Node> table = TableUtil.getTableCellsInfo(resolver, tableNode);
    return insertColumn(resolver, table, columnIndex, numberOfColumns, before);
  }
  
  /**
   * Insert a column before the given column index
   * @param resolver
   * @param table
   * @param columnIndex run-time index of the starting column
   * @param numberOfColumns total number of columns to be inserted 
   * @param before boolean to indicate before or after the current column
   * @return The last column node inserted
   * @throws XmlCommitException 
   */
  public static Node insertColumn(WebAppMetadataResolver resolver, TableCellsInfo<Node> table, int columnIndex, int numberOfColumns, boolean before) throws XmlCommitException {
    if (table.canHaveCells()) {
      if (table.getType() == TableCellsInfo.Type.ROW_BASED) {
        Node lastCol = null;
        int totalRowCount =  table.getRowCount();
        int rSpan = 0;
        // The loop steps by the rowspan of the cell found, so a cell spanning several rows is
        // widened only once. A null cell sets rSpan to 1 and moves on to the next row.
        for (int i = 0; i < totalRowCount; i += rSpan) {
          Node cell= table.getCellNodeAt(i, columnIndex);
          rSpan = 1;
          if (cell != null) {
            rSpan = TableUtil.getRowSpan(cell);
            // Covers a missing or zero span so that the loop always advances by at least one row.
            if (rSpan <= 1)
              rSpan = 1; //reset, so we aren't manipulating col-span here

            lastCol = _handleInsertCol(resolver, cell, numberOfColumns, before);
          }
        }
        return lastCol;
      }
      
      return null;
    }
    
    // Tables without cells only support column-based insertion through COL elements.
    if (table.getType() != TableCellsInfo.Type.COLUMN_BASED)
      return null;

    Node column = table.getColNodeAt(columnIndex);
    if ((column == null) || (column.getParentNode() == null))
      return null;

    Node newColumn = null;
    for (int i = 0; i < numberOfColumns; i++) {
      // The new COL elements are empty and take only the reference column's namespace and name,
      // with no attributes.
      newColumn = column.getOwnerDocument().createElementNS(column.getNamespaceURI(), column.getNodeName());
      _doInsert(resolver, newColumn, column, before);
    }
    
    return newColumn;
  }

  /**
   * Delete the column at columnIndex
   * @param resolver
   * @param tableNode
   * @param columnIndex
   */
  public static void deleteColumn(WebAppMetadataResolver resolver, Node tableNode, int columnIndex) {
    if (!resolver.isTable(tableNode))
      return;

    TableCellsInfo<Node> table = TableUtil.getTableCellsInfo(resolver, tableNode);
    deleteColumn(resolver, table, columnIndex); 
  }
  
  /**
   * Delete the column at columnIndex
   * @param resolver
   * @param table
   * @param columnIndex
   */
  public static void deleteColumn(WebAppMetadataResolver resolver, TableCellsInfo<Node> table, int columnIndex) {
    // Row-based tables narrow spanning cells instead of removing them. When only one column is
    // left, the cells are emptied so the table does not become empty.
    if (table.canHaveCells() && (table.getType() == TableCellsInfo.Type.ROW_BASED)) {     
      int size = table.getRowCount();
      //empty the cell contents if only one column
      if (table.getColCount() > 1) {
        for (int i = 0; i < size; i++) {
          _deleteCell(table.getCellNodeAt(i, columnIndex));
        }
      }
      else {
        for (int i = 0; i < size; i++) {
          _emptyCell(table.getCellNodeAt(i, columnIndex));
        }        
      }
    }
    
    // A row-based table also falls through here and returns, so column nodes are touched only for
    // column-based tables.
    if (table.getType() != TableCellsInfo.Type.COLUMN_BASED)
      return;
    
    Node column = table.getColNodeAt(columnIndex);
    if ((column != null) && (column.getParentNode() != null)) {
      if (table.getColCount() > 1)
        column.getParentNode().removeChild(column); 
      else
        _emptyCell(column);
    }
  }
  
  /**
   * Set the row-span of the cell to the given value
   * @param resolver
   * @param tableNode
   * @param cellNode
   * @param rowSpanValue
   * @throws XmlCommitException
   */
  public static void setRowspan(WebAppMetadataResolver resolver, Node tableNode, Node cellNode, int rowSpanValue) throws XmlCommitException {
    // A rowspan of 0 or less is treated as 1.
    if (rowSpanValue <= 0)
      rowSpanValue =  1;

    Node row = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TR_EL);
    if ((row == null) || (tableNode == null))
      return;

    TableCellsInfo<Node> grid = TableUtil.getTableCellsInfo(resolver, tableNode);
    int rowIndex = grid.getRowIndex(row);
    int colIndex = grid.getColIndex(rowIndex, cellNode);
    int totalRowCount = grid.getRowCount();
    int rowSpan = TableUtil.getRowSpan(cellNode);
    if (rowSpanValue == rowSpan)
      return;
    boolean increase = true;
    if (rowSpanValue < rowSpan)
      increase = false;

    if (increase) {
      int increaseVal = rowSpanValue - rowSpan;
      // The request is refused when the widened span would reach past the last row. Example: row
      // 2, span 1, target 3 in a 4-row table gives 2+0+2=4, which is at least 4, so nothing
      // changes.
      if ((rowIndex + (rowSpan - 1) + increaseVal) >= totalRowCount) {
        return;
      }
    }
    
    int by = 0;
    if (increase) {
      // Each step absorbs the next row's cells, and by takes the new span that was returned.
      // The loop ends once that span reaches the requested value.
      while (by < rowSpanValue) {
        by = _increaseRowSpan(resolver, cellNode, grid, rowSpan, colIndex, rowIndex);
        rowSpan = TableUtil.getRowSpan(cellNode);      
      }
    }
    else {
      by = (rowSpan - rowSpanValue);
      while (by > 0) {
        by -= _decreaseRowSpan(resolver, cellNode, grid, rowSpan, colIndex, rowIndex);
        rowSpan = TableUtil.getRowSpan(cellNode);
      }
    }
  }

  /**
   * Increase row-span values for cells in the next row
   * @param resolver
   * @param tableNode
   * @param cellNode
   * @throws XmlCommitException 
   */
  public static void increaseRowSpan(WebAppMetadataResolver resolver, Node tableNode, Node cellNode) throws XmlCommitException {
    Node row = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TR_EL);
    if ((row == null) || (tableNode == null))
      return;

    TableCellsInfo<Node> grid = TableUtil.getTableCellsInfo(resolver, tableNode);
    int rowIndex = grid.getRowIndex(row);
    int colIndex = grid.getColIndex(rowIndex, cellNode);
    int totalRowCount = grid.getRowCount();
    int rowSpan = TableUtil.getRowSpan(cellNode);
    // The first row below the span. When it is past the table end there is nothing to merge.
    int newRowIndex = rowIndex + rowSpan;
    if (newRowIndex >= totalRowCount)
    //no nodes to move
      return;
    
    _increaseRowSpan(resolver, cellNode, grid, rowSpan, colIndex, rowIndex);
  }

  /**
   * Increase row-span accordingly
   * @param resolver
   * @param cellNode
   * @param grid
   * @param rowSpan
   * @param colIndex
   * @param rowIndex
   * @return new row span value
   * @throws XmlCommitException 
   */
  private static int _increaseRowSpan(WebAppMetadataResolver resolver, Node cellNode, TableCellsInfo<Node> grid, int rowSpan, int colIndex, int rowIndex) throws XmlCommitException {
    boolean allCellsConsumed = true;
      
    cellNode.getOwnerDocument();
    int totalRowCount = grid.getRowCount();
    // The row directly under the current span. Its cells within the colspan range get merged into
    // cellNode.
    int newRowIndex = rowIndex + rowSpan;
    int upRowSpanBy = rowSpan;
    
    int colSpan = TableUtil.getColSpan(cellNode);
    int cIndex = colIndex;
    int upToCol = colIndex + colSpan;
    int rSpanVal = -1;
    boolean diffRSFound = false;
    // First pass: checks whether all cells under the span share one rowspan. If they differ, the
    // merge grows by one row instead of by the neighbour's full span.
    while (cIndex < upToCol) {
      Node cell = grid.getCellNodeAt(newRowIndex, cIndex);
      if (cell != null) {
        int rSpan =  TableUtil.getRowSpan(cell);     
        
        if (rSpanVal == -1)
          rSpanVal = rSpan;
        else if (rSpanVal != rSpan) {
          diffRSFound = true;
          break;
        }
      }
      
      cIndex++;
    }

    boolean rsUpdated = false;
    cIndex = colIndex;
    while (cIndex < upToCol) {
      TableCellInfo<Node> cellInfo = grid.getTableCellInfoAt(newRowIndex, cIndex);
      Node cell = grid.getCellNodeAt(newRowIndex, cIndex);
      int cSpan  = 1;
      if(cell != null) {
        int rSpan =  TableUtil.getRowSpan(cell);

        if (rsUpdated == false) {
          // The new span is computed once from the first cell found. Later cells in the same row
          // only get moved or trimmed.
          if (diffRSFound)
            //use the old rowSpan value, plus 1 for the current row's increment
            upRowSpanBy += 1;
          else
            //add the  rowSpan values of the next row's cells
            upRowSpanBy += rSpan;
          rsUpdated = true;
        }

        boolean moveChildren = true;
        cSpan =  TableUtil.getColSpan(cell);
        if (cSpan > 1) {
          int newCSpan = cSpan - colSpan;
          // A neighbour cell that starts inside the range but is wider than it keeps its extra
          // width and is not merged. Example: colspan 3 under a colspan 2 cell becomes colspan 1.
          if (cellInfo.getColSpanning() == TableCellInfo.Spanning.FROM) {
            if (newCSpan >= 1) {
              if (newCSpan == 1)
                ((Element)cell).removeAttributeNS(null, "colspan");
              else
                ((Element)cell).setAttributeNS(null, "colspan", String.valueOf(newCSpan));
              moveChildren = false;
            }
          }
          else {
            //the cellInfo is to the right of the column span area
            moveChildren = false;

            // hop counts how many INTO slots lie between this slot and the cell that owns it,
            // which is that cell's width to the left of this column.
            int hop = 0;
            TableCellInfo<Node> tmpCellInfo = cellInfo; //to the right
            while (tmpCellInfo.getColSpanning() == TableCellInfo.Spanning.INTO) {
              tmpCellInfo = tmpCellInfo.getSpanningTableCellInfo();
              hop++;
            }
            
            // When the neighbour reaches further than the covered part, it is shrunk and plain
            // copies fill the leftover columns. Each copy goes in directly after the cell.
            if (newCSpan > hop) {
              int diff = newCSpan - hop; //number of cells to create
              newCSpan = (newCSpan - diff);
              if (newCSpan <= 1)
                ((Element)cell).removeAttributeNS(null, "colspan");
              else
                ((Element)cell).setAttributeNS(null, "colspan", String.valueOf(newCSpan));
 
              Node parent = cell.getParentNode(); //the current row
              int index = DomUtils.getChildIndex(cell);

              while (diff > 0) {
                Node newCell = cell.cloneNode(false);
                ModelDomUtil.copyAttributes((Element)cell, (Element)newCell);
                ((Element)newCell).removeAttributeNS(null, "colspan");
                _doInsertNodeAtIndex(resolver, newCell, parent, (index + 1));
                diff--;
              }          
            }
            else {
              cSpan = cSpan - hop;
              if (hop <= 1)
                ((Element)cell).removeAttributeNS(null, "colspan");
              else
                ((Element)cell).setAttributeNS(null, "colspan", String.valueOf(hop));
            }
          }
        }

        //row span
        if (moveChildren && (rSpan > 1)) {
          // When spans differ, a tall neighbour moves down one row, shortened by one, rather than
          // being merged, so the rows below stay aligned.
          if (diffRSFound) {
            int movingRowIndex = newRowIndex + 1;
            if (movingRowIndex < totalRowCount) {
              Node movingRow = grid.getRowNodeAt(movingRowIndex);
              
              if (movingRow != null) {
                moveChildren = false;

                if (--rSpan <= 1)
                  ((Element)cell).removeAttributeNS(null, "rowspan");
                else
                  ((Element)cell).setAttributeNS(null, "rowspan", String.valueOf(rSpan));

                //insert like in add row at the right index
                cell.getParentNode().removeChild(cell);
                if (cIndex > movingRow.getChildNodes().getLength()) {
                  _doInsertNodeAtIndex(resolver, cell, movingRow, -1);
                }
                else
                  _doInsertNodeAtIndex(resolver, cell, movingRow, cIndex);
              }          
            }
          }
        }
        
        //move the children into the cell node
        if (moveChildren) {
          Node child = cell.getFirstChild();
          if (child != null) {
            // A cell holding only whitespace text loses that text and nothing else. Any other
            // content is appended to cellNode.
            if ((child.getNextSibling() == null) && XmlDomUtils.isEmptyTextNode(child))
              cell.removeChild(child);
            else
            {
              //move all, append to the last cell
              while (child != null) {
                Node next = child.getNextSibling();
                cell.removeChild(child);
                cellNode.appendChild(child);              
                child = next;
              }
            }
          }
          
          Node parent = cell.getParentNode();
          parent.removeChild(cell);
          // A row left with no children is removed so no empty TR remains.
          if (parent.getFirstChild() == null)
            parent.getParentNode().removeChild(parent);
        }
        else
          allCellsConsumed = false;
      }

      cIndex += cSpan;
    }  

    // When the span now covers every row, colspan is dropped.
    if (upRowSpanBy == totalRowCount) {
      ((Element)cellNode).removeAttributeNS(null, "colspan");
    }
    
    ((Element)cellNode).setAttributeNS(null, "rowspan", String.valueOf(upRowSpanBy));
    
    return upRowSpanBy;
  }

  /**
   * Set the col-span of the cell to the given value
   * @param resolver
   * @param tableNode
   * @param cellNode
   * @param colSpanValue
   * @throws XmlCommitException 
   */
  public static void setColspan(WebAppMetadataResolver resolver, Node tableNode, Node cellNode, int colSpanValue) throws XmlCommitException {
    if (colSpanValue <= 0)
      colSpanValue =  1;

    Node row = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TR_EL);
    Node table = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TABLE_EL);
    if ((row == null) || (table == null))
      return;

    TableCellsInfo<Node> grid = TableUtil.getTableCellsInfo(resolver, table);
    int rowIndex = grid.getRowIndex(row);
    int colIndex = grid.getColIndex(rowIndex, cellNode);
    int totalColCount = grid.getColCount(rowIndex);
    int colSpan = TableUtil.getColSpan(cellNode);
    if (colSpanValue == colSpan)
      return;
    boolean increase = true;
    if (colSpanValue < colSpan)
      increase = false;

    if (increase) {
      int increaseVal = colSpanValue - colSpan;
      // The request is refused when the widened span would pass the last column of this row.
      if ((colIndex + (colSpan - 1) + increaseVal) >= totalColCount) {
        return;
      }
    }
    
    int rowSpan = TableUtil.getRowSpan(cellNode);
    int by = 0;
    if (increase) {
      while (by < colSpanValue) {
        by += _increaseColSpan(resolver, cellNode, grid, rowIndex, colIndex, rowSpan, colSpan);
        colSpan = TableUtil.getColSpan(cellNode);      
      }
    }
    else {
      by = (colSpan - colSpanValue);
      while (by > 0) {
        by -= _decreaseColSpan(resolver, cellNode, row, grid, colIndex, colSpan);
        colSpan = TableUtil.getColSpan(cellNode);
      }
    }
  }

  /**
   * Increase col-span value for the row
   * @param resolver
   * @param tableNode
   * @param cellNode
   * @throws XmlCommitException 
   */
  public static void increaseColSpan(WebAppMetadataResolver resolver, Node tableNode, Node cellNode) throws XmlCommitException {
    Node row = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TR_EL);
    Node table = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TABLE_EL);
    if ((row == null) || (table == null))
      return;

    TableCellsInfo<Node> grid = TableUtil.getTableCellsInfo(resolver, table);
    int rowIndex = grid.getRowIndex(row);
    int colIndex = grid.getColIndex(rowIndex, cellNode);
    int totalColCount = grid.getColCount(rowIndex);
    int colSpan = TableUtil.getColSpan(cellNode);
    int newColIndex = colIndex + colSpan;
    if (newColIndex >= totalColCount)
    //no nodes to move
      return;
    
    int rowSpan = TableUtil.getRowSpan(cellNode);
    _increaseColSpan(resolver, cellNode, grid, rowIndex, colIndex, rowSpan, colSpan); 
  }

  /**
   * Increase the col-span accordingly
   * @param resolver
   * @param cellNode
   * @param grid
   * @param rowIndex
   * @param colIndex
   * @param rowSpan
   * @param colSpan
   * @return new col-span value for the cell
   * @throws XmlCommitException 
   */
  private static int _increaseColSpan(WebAppMetadataResolver resolver, Node cellNode, TableCellsInfo<Node> grid, int rowIndex, int colIndex, int rowSpan, int colSpan) throws XmlCommitException {
    cellNode.getOwnerDocument();
    int totalColCount = grid.getColCount(rowIndex);
    int newColIndex = colIndex + colSpan;
    int upColSpanBy = colSpan;
    
    int rIndex = rowIndex;
    int upToRow = rowIndex + rowSpan;
    int cSpanVal = -1;
    boolean diffCSFound = false;
    // Column counterpart of _increaseRowSpan. It compares the colspans of the cells just right of
    // the span in every row the cell covers.
    while (rIndex < upToRow) {
      Node cell = grid.getCellNodeAt(rIndex, newColIndex);
      if (cell != null) {
        int cSpan =  TableUtil.getColSpan(cell);
        if (cSpanVal == -1)
          cSpanVal = cSpan;
        else if (cSpanVal != cSpan) {
          diffCSFound = true;
          break;
        }
      }
      
      rIndex++;
    }
    boolean csUpdated = false;
    rIndex = rowIndex;
    while (rIndex < upToRow) {
      TableCellInfo<Node> cellInfo = grid.getTableCellInfoAt(rIndex, newColIndex);
      Node cell = grid.getCellNodeAt(rIndex, newColIndex);
      int rSpan  = 1;
      if(cell != null) {
        int cSpan =  TableUtil.getColSpan(cell);
	if (!csUpdated) {
	  if (diffCSFound)
	    //use the old colSpan value, plus 1 for the current row's increment
	    upColSpanBy += 1;
	  else
	    //add the  colSpan values of the next row's cells
	    upColSpanBy += cSpan;

	  csUpdated = true;
	}

	boolean moveChildren = true;
        rSpan =  TableUtil.getRowSpan(cell);
	if (rSpan > 1) {
	  int newRSpan = rSpan - rowSpan;
	  // A neighbour that starts in this row and is taller than the span is trimmed. The cell then
	  // moves to the first row below the span so that it keeps its remaining rows.
	  if (cellInfo.getRowSpanning() == TableCellInfo.Spanning.FROM) {
            if (newRSpan >= 1) {
              if (newRSpan == 1)
                ((Element)cell).removeAttributeNS(null, "rowspan");
              else
                ((Element)cell).setAttributeNS(null, "rowspan", String.valueOf(newRSpan));
              moveChildren = false;

              //more advanced logic to move the cell on the next row
              int newRIndex = upToRow;
              Node nextRow = null;
              if ((newRIndex < grid.getRowCount()) && ((nextRow = grid.getRowNodeAt(newRIndex)) != null)) {
                //remove the node from the current row
                cell.getParentNode().removeChild(cell);
                if (newColIndex > nextRow.getChildNodes().getLength()) {
                  _doInsertNodeAtIndex(resolver, cell, nextRow, -1);
                }
                else
                  _doInsertNodeAtIndex(resolver, cell, nextRow, newColIndex);
              }
              else
                moveChildren = true;
            }
          }
          else {
            //the cellInfo is below the row span area
	    moveChildren = false;

            int hop = 0;
            TableCellInfo<Node> tmpCellInfo = cellInfo;
            while (tmpCellInfo.getRowSpanning() == TableCellInfo.Spanning.INTO) {
              tmpCellInfo = tmpCellInfo.getSpanningTableCellInfo();
              hop++;
            }
            
            // When the neighbour extends below the span, plain copies fill each uncovered row,
            // starting at upToRow, in the same column.
            if (newRSpan > hop) {
              int diff = newRSpan - hop; //number of cells to create
              newRSpan = (newRSpan - diff);
              if (newRSpan <= 1)
                ((Element)cell).removeAttributeNS(null, "rowspan");
              else
                ((Element)cell).setAttributeNS(null, "rowspan", String.valueOf(newRSpan));
 
              int newRIndex = upToRow;
              while (diff > 0) {
                Node newCell = cell.cloneNode(false);
                ModelDomUtil.copyAttributes((Element)cell, (Element)newCell);
                ((Element)newCell).removeAttributeNS(null, "rowspan");
		Node parent = grid.getRowNodeAt(newRIndex);
                _doInsertNodeAtIndex(resolver, newCell, parent, newColIndex);
                diff--;
		newRIndex++;
              }          
            }
            else {
	      rSpan = rSpan - hop;
	      if (hop <= 1)
                ((Element)cell).removeAttributeNS(null, "rowspan");
              else
                ((Element)cell).setAttributeNS(null, "rowspan", String.valueOf(hop));
            }
	  }
        }

        //col span
        if (moveChildren && (cSpan > 1)) {
          // When colspans differ, a wider neighbour gives up only one column instead of being
          // merged.
          if (diffCSFound) {
	    moveChildren = false;
	    if (--cSpan <= 1)
	      ((Element)cell).removeAttributeNS(null, "colspan");
	    else
	      ((Element)cell).setAttributeNS(null, "colspan", String.valueOf(cSpan));
	  }
	}

	//move the children into the cell node
        if (moveChildren) {
          Node child = cell.getFirstChild();
          while (child != null) {
            Node next = child.getNextSibling();
            cell.removeChild(child);
            // Whitespace-only text nodes are dropped. Other content moves into cellNode in order.
            if (!XmlDomUtils.isEmptyTextNode(child))
              //keep only non-empty content
              cellNode.appendChild(child);
            
            child = next;
          }
          
          Node parent = cell.getParentNode();
          parent.removeChild(cell);
          if (parent.getFirstChild() == null) {
            parent.getParentNode().removeChild(parent);
          }
        }
      }
      // Steps by the neighbour's rowspan so that a tall cell is handled once.
      rIndex += rSpan;      
    }

    // When the span now covers every column of the row, rowspan is dropped.
    if (upColSpanBy == totalColCount)
      ((Element)cellNode).removeAttributeNS(null, "rowspan");
          
    ((Element)cellNode).setAttributeNS(null, "colspan", String.valueOf(upColSpanBy));
    
    return upColSpanBy;
  }

  /**
   * Decrease the row-span of the cell by one
   * @param resolver
   * @param tableNode
   * @param cellNode
   * @throws XmlCommitException
   */
  public static void decreaseRowSpan(WebAppMetadataResolver resolver, Node tableNode, Node cellNode) throws XmlCommitException {
    int rowSpan = TableUtil.getRowSpan(cellNode);
    if (rowSpan <= 1)
      return;

    Node row = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TR_EL);
    Node table = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TABLE_EL);
    if ((row == null) || (table == null))
      return;

    TableCellsInfo<Node> grid = TableUtil.getTableCellsInfo(resolver, table);
    int rowIndex = grid.getRowIndex(row);
    int colIndex = grid.getColIndex(rowIndex, cellNode);
    _decreaseRowSpan(resolver, cellNode, grid, rowSpan, colIndex, rowIndex);
  }

  /**
   * Decrease the row-span by one and insert a new cell into the row that is no longer spanned
   * @param resolver
   * @param cellNode
   * @param grid
   * @param rowSpan
   * @param colIndex
   * @param rowIndex
   * @return num of rows changed
   * @throws XmlCommitException 
   */
  private static int _decreaseRowSpan(WebAppMetadataResolver resolver, Node cellNode, TableCellsInfo<Node> grid, int rowSpan, int colIndex, int rowIndex) throws XmlCommitException {
    // A rowspan of 1 is written by removing the attribute rather than setting "1".
    int newRowSpan = rowSpan - 1;   
    if (newRowSpan <= 1)
      ((Element)cellNode).removeAttributeNS(null, "rowspan");
    else
      ((Element)cellNode).setAttributeNS(null, "rowspan", String.valueOf(newRowSpan));

    // The freed row gets a shallow copy of the cell without rowspan, so it keeps the same
    // attributes but no content.
    Node newCell = cellNode.cloneNode(false);
    ModelDomUtil.copyAttributes((Element)cellNode, (Element)newCell);
    ((Element)newCell).removeAttributeNS(null, "rowspan");
    // Example: a cell in row 1 going from rowspan 3 to 2 frees row 3, so the copy goes there.
    int newRowIndex = rowIndex + newRowSpan;
    Node newRow = grid.getRowNodeAt(newRowIndex);
    // An index past the child count is treated as an append.
    if (colIndex > newRow.getChildNodes().getLength()) {
      _doInsertNodeAtIndex(resolver, newCell, newRow, -1);
    }
    else
      _doInsertNodeAtIndex(resolver, newCell, newRow, colIndex);
    
    return 1;
  }

  /**
   * Decrease the col-span of the cell by one
   * @param resolver
   * @param tableNode
   * @param cellNode
   * @throws XmlCommitException
   */
  public static void decreaseColSpan(WebAppMetadataResolver resolver, Node tableNode, Node cellNode) throws XmlCommitException {
    int colSpan = TableUtil.getColSpan(cellNode);    
    if (colSpan <= 1)
      return;

    Node row = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TR_EL);
    Node table = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TABLE_EL);
    if ((row == null) || (table == null))
      return;

    TableCellsInfo<Node> grid = TableUtil.getTableCellsInfo(resolver, table);
    int rowIndex = grid.getRowIndex(row);
    int colIndex = grid.getColIndex(rowIndex, cellNode);
    _decreaseColSpan(resolver, cellNode, row, grid, colIndex, colSpan);
  }

  /**
   * Decrease the col-span by one and insert a new cell after the cell if needed
   * @param resolver
   * @param cellNode
   * @param rowParent
   * @param grid
   * @param colIndex
   * @param colSpan
   * @return number of cells changed
   * @throws XmlCommitException
   */
  private static int _decreaseColSpan(WebAppMetadataResolver resolver, Node cellNode, Node rowParent, TableCellsInfo<Node> grid, int colIndex, int colSpan) throws XmlCommitException {
    int cntDecrease = 1;
    
    int newColSpan = colSpan - cntDecrease;
      
    if (newColSpan <= 1)
      ((Element)cellNode).removeAttributeNS(null, "colspan");
    else
      ((Element)cellNode).setAttributeNS(null, "colspan", String.valueOf(newColSpan));

    // When the shrunk cell still spans all the remaining columns, no filler cell is added.
    if ((grid.getColCount() - cntDecrease) <= newColSpan)
      return 1;  //the current cell is the last one and it's still gonna be bigger than all the rest
    
    Node newCell = cellNode.cloneNode(false);
    ModelDomUtil.copyAttributes((Element)cellNode, (Element)newCell);
    ((Element)newCell).removeAttributeNS(null, "colspan");
    // The filler cell is placed at child index colIndex+newColSpan. This matches the grid position
    // only when earlier cells in the row span one column.
    int newIndex = colIndex + newColSpan;
    if (newIndex > rowParent.getChildNodes().getLength()) {
      _doInsertNodeAtIndex(resolver, newCell, rowParent, -1);
    }
    else
      _doInsertNodeAtIndex(resolver, newCell, rowParent, newIndex);
    
    return 1;
  }

  /**
   * Split the cell into the given number of rows or columns
   * @param resolver
   * @param tableNode
   * @param cellNode
   * @param numberOfRowsCols
   * @param intoRows
   * @throws XmlCommitException 
   */
  public static void splitCell(WebAppMetadataResolver resolver, Node tableNode, Node cellNode, int numberOfRowsCols, boolean intoRows) throws XmlCommitException {
    if (tableNode == null)
       return;

     TableCellsInfo<Node> grid = TableUtil.getTableCellsInfo(resolver, tableNode);
     if (intoRows) 
       _splitCellsIntoRows(resolver, grid, cellNode, numberOfRowsCols);
     else
      _splitCellsIntoCols(resolver, grid, cellNode, numberOfRowsCols);
   }

  /**
   * Merge the cells of the given rectangular area into its first cell
   * @param tableNode
   * @param cellsInfo
   * @param firstRowIndex
   * @param firstColIndex
   * @param rowCount
   * @param colCount
   * @return the merged cell
   */
  public static Node mergeCells(Node tableNode, TableCellsInfo<Node> cellsInfo, int firstRowIndex, int firstColIndex,
                                int rowCount, int colCount) {
    Node firstCell = null;
    for (int i = 0; i < rowCount; i++) {
      for (int j = 0; j < colCount; j++) {
        TableCellInfo<Node> cellInfo = cellsInfo.getTableCellInfoAt(firstRowIndex + i, firstColIndex + j);
        // Only slots owned by a cell are used. INTO slots belong to a cell that is already
        // counted.
        if ((cellInfo != null) && (cellInfo.getColSpanning() != TableCellInfo.Spanning.INTO) &&
            (cellInfo.getRowSpanning() != TableCellInfo.Spanning.INTO)) {
          Node cell = cellInfo.getCellNode();
          if ((i == 0) && (j == 0))
            firstCell = cell;

          // Every cell except the first one in the area gives its content to the first cell and is
          // removed. Whitespace-only cells add nothing.
          if (cell != firstCell) {
            //move the children into the first cell
            Node child = cell.getFirstChild();
            if (child != null) {
              if ((child.getNextSibling() == null) && XmlDomUtils.isEmptyTextNode(child))
                cell.removeChild(child);
              else {
                while (child != null) {
                  Node next = child.getNextSibling();
                  cell.removeChild(child);
                  firstCell.appendChild(child);
                  child = next;
                }
              }
            }

            Node cellParent = cell.getParentNode();
            cellParent.removeChild(cell);
            // A row emptied by the merge is removed, matching the rowspan rules used elsewhere.
            if (cellParent.getFirstChild() == null)
              cellParent.getParentNode().removeChild(cellParent);
          }
        }
      }
    }

    if (firstCell != null) {
      if (colCount > 1) {
        ((Element)firstCell).setAttributeNS(null, "colspan", String.valueOf(colCount));

        //check whether all cells of the column span now more columns than needed
        boolean updateAllCells = true;
        int minColSpan = -1;
        int count = cellsInfo.getRowCount();
        int cs = 0;
        int i = 0;
        while (i < count) {
          TableCellInfo<Node> cellInfo = cellsInfo.getTableCellInfoAt(i, firstColIndex);
          if ((cellInfo != null) && (cellInfo.getRowSpanning() != TableCellInfo.Spanning.INTO)) {
            if (cellInfo.getColSpanning() == TableCellInfo.Spanning.INTO) {
              int hopCount = 0;
              while ((cellInfo != null) && (cellInfo.getColSpanning() == TableCellInfo.Spanning.INTO)) {
                cellInfo = cellInfo.getSpanningTableCellInfo();
                hopCount++;
              }
              if (cellInfo != null) {
                cs = TableUtil.getColSpan(cellInfo.getCellNode());
                // A covering cell whose span past this column is smaller than colCount cannot give
                // up columns, so no cell is changed.
                if ((cs - hopCount) < colCount) {
                  updateAllCells = false;
                  break;
                }
              }
            }
            else {
              cs = TableUtil.getColSpan(cellInfo.getCellNode());
              if (cs <= 1) {
                updateAllCells = false;
                break;
              }
            }

            if (minColSpan == -1)
              minColSpan = cs;
            else
              minColSpan = Math.min(minColSpan, cs);

            // Rows of the merged area are skipped because the merged cell was already set.
            if (i == firstRowIndex)
              i += rowCount;
            else
              i++;
          }
          else
            i++;
        }

        if (updateAllCells) {
          i = 0;
          while (i < count) {
            TableCellInfo<Node> cellInfo = cellsInfo.getTableCellInfoAt(i, firstColIndex);
            if ((cellInfo != null) && (cellInfo.getRowSpanning() != TableCellInfo.Spanning.INTO)) {
              Node cell = cellsInfo.getCellNodeAt(i, firstColIndex);
              int cSpan = TableUtil.getColSpan(cell);
              // Example: colspan 4 with minColSpan 3 becomes 2, and colspan 3 becomes 1, so its
              // attribute is removed.
              cSpan = cSpan - minColSpan + 1;
              if (cSpan > 1)
                ((Element)cell).setAttributeNS(null, "colspan", String.valueOf(cSpan));
              else
                ((Element)cell).removeAttributeNS(null, "colspan");

              if (i == firstRowIndex)
                i += rowCount;
              else
                i++;
            }
            else
              i++;
          }
        }
      }

      if (rowCount > 1) {
        ((Element)firstCell).setAttributeNS(null, "rowspan", String.valueOf(rowCount));

        //check whether all cells of the row span now more rows than needed
        boolean updateAllCells = true;
        int count = cellsInfo.getColCount();
        int minRowSpan = -1;
        int rs = 0;
        int i = 0;
        while (i < count) {
          TableCellInfo<Node> cellInfo = cellsInfo.getTableCellInfoAt(firstRowIndex, i);
          if ((cellInfo != null) && (cellInfo.getColSpanning() != TableCellInfo.Spanning.INTO)) {
            if (cellInfo.getRowSpanning() == TableCellInfo.Spanning.INTO) {
              int hopCount = 0;
              while ((cellInfo != null) && (cellInfo.getRowSpanning() == TableCellInfo.Spanning.INTO)) {
                cellInfo = cellInfo.getSpanningTableCellInfo();
                hopCount++;
              }
              if (cellInfo != null) {
                rs = TableUtil.getRowSpan(cellInfo.getCellNode());
                if ((rs - hopCount) < rowCount) {
                  updateAllCells = false;
                  break;
                }
              }
            }
            else {
              rs = TableUtil.getRowSpan(cellInfo.getCellNode());
              if (rs <= 1) {
                updateAllCells = false;
                break;
              }
            }

            if (minRowSpan == -1)
              minRowSpan = rs;
            else
              minRowSpan = Math.min(minRowSpan, rs);

            if (i == firstColIndex)
              i += colCount;
            else
              i++;
          }
          else
            i++;
        }

        if (updateAllCells) {
          i = 0;
          while (i < count) {
            TableCellInfo<Node> cellInfo = cellsInfo.getTableCellInfoAt(firstRowIndex, i);
            if ((cellInfo != null) && (cellInfo.getColSpanning() != TableCellInfo.Spanning.INTO)) {
              Node cell = cellsInfo.getCellNodeAt(firstRowIndex, i);
              int rSpan = TableUtil.getRowSpan(cell);
              rSpan = rSpan - minRowSpan + 1;
              if (rSpan > 1)
                ((Element)cell).setAttributeNS(null, "rowspan", String.valueOf(rSpan));
              else
                ((Element)cell).removeAttributeNS(null, "rowspan");

              if (i == firstColIndex)
                i += colCount;
              else
                i++;
            }
            else
              i++;
          }
        }
      }
    }

    return firstCell;
  }

  /**
   * Change the type of all given cells to header or data cells
   * @param cellNodes
   * @param toHeader
   * @return the resulting cells
   */
  public static List<Node> changeCellType(Iterator<Node> cellNodes, boolean toHeader) {
    List<Node> rtnNode = new LinkedList<Node>();
    while (cellNodes.hasNext()) {
      Node cell = cellNodes.next();
      Node rtn = changeCellType(cell, toHeader);
      rtnNode.add(rtn);
    }
    return rtnNode;
  }

  /**
   * Change the type of the cell containing the given node to a header or data cell
   * @param curCellNode
   * @param toHeader
   * @return the resulting cell
   */
  public static Node changeCellType(Node curCellNode, boolean toHeader) {
    // Works when given any node inside a TD or TH, because the search goes upward to the enclosing
    // cell.
    // The cell ids are taken in the key space of the cell's namespace (an HTML page keeps its cells
    // in no namespace), as getNodeId gives them.
    String ns = curCellNode.getNamespaceURI();
    Object[] keys = { MetadataUtils.getElementId(ns, HtmlMetadataKeys.TD_EL_NAME),
                      MetadataUtils.getElementId(ns, HtmlMetadataKeys.TH_EL_NAME) };
    Node cell = XmlDomUtils.getAncestorOrNode(curCellNode, keys);
    Object key = MetadataUtils.getNodeId(cell);
    // A cell that already has the requested type is returned unchanged.
    if (toHeader) {
      if (key.equals(keys[1]))
        return cell;
    }
    else if (key.equals(keys[0]))
      return cell;

    Node newCell = null;
    String name = HtmlMetadataKeys.TH_EL_NAME;
    if (!toHeader)
      name = HtmlMetadataKeys.TD_EL_NAME;

    newCell = cell.getOwnerDocument().createElementNS(ns, name);
    if (cell.hasAttributes()) {
      NamedNodeMap attrs = cell.getAttributes();
      int len = attrs.getLength();
      for (int i = 0; i < len; i++) {
        Attr attr = (Attr)attrs.item(i);
        ((Element)newCell).setAttributeNS(null, attr.getName(), attr.getValue());
      }
    }

    //move the children into the new cell
    Node child = cell.getFirstChild();
    while (child != null) {
      Node next = child.getNextSibling();
      cell.removeChild(child);
      newCell.appendChild(child);
      child = next;
    }

    Node parent = cell.getParentNode();
    // The new element takes the old cell's place, so position and sibling order are kept.
    parent.replaceChild(newCell, cell);
    return newCell;
  }
   
  /**
   * Split the cell into the given number of rows
   * @param resolver
   * @param grid
   * @param cellNode
   * @param numberOfRows
   * @throws XmlCommitException 
   */
  private static void _splitCellsIntoRows(WebAppMetadataResolver resolver, TableCellsInfo<Node> grid, Node cellNode, int numberOfRows) throws XmlCommitException {
  
    Node trNode = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TR_EL);
    if (trNode== null)
      return;
  
    int rowIndex = grid.getRowIndex(trNode);
    int colIndex = grid.getColIndex(rowIndex, cellNode);
    int noOfCellsToCreateInExistingRows = 0;
    int noOfCellsToCreateInNewRows = 0;
    int newRSpanVal = 0;
    int rSpan = TableUtil.getRowSpan(cellNode);
    // With rowspan larger than the split count, the cell keeps rowspan-numberOfRows+1 rows and
    // numberOfRows-1 copies fill the rows after it. Example: rowspan 5 split into 2 keeps 4 and
    // adds 1 copy.
    if (rSpan > numberOfRows) {
      noOfCellsToCreateInExistingRows = numberOfRows - 1;
      newRSpanVal = (rSpan - numberOfRows) + 1;  
    }
    else if (numberOfRows > rSpan) {
      noOfCellsToCreateInExistingRows = rSpan - 1;
      noOfCellsToCreateInNewRows = numberOfRows - rSpan;     
    }
    else
      noOfCellsToCreateInExistingRows = rSpan - 1;
    
    int newRowIndex = 0;
    // Copies start in the first row after the part that the original cell keeps.
    if (newRSpanVal <= 1)
      newRowIndex =  rowIndex + 1;
    else
      newRowIndex =  rowIndex + newRSpanVal;
    
    int rowCount = grid.getRowCount();
    int colCount = grid.getColCount();
    int nos =  noOfCellsToCreateInExistingRows;    
    while ((nos > 0) && (newRowIndex < rowCount)) {
      Node parent = grid.getRowNodeAt(newRowIndex);
      int insertIndex = -1;
      int tmpColIndex = 0;
      // Walks the row summing colspans to find the child to insert before, or after when the sum
      // lands exactly on colIndex. -1 means append.
      for (int i = 0; i < colCount; i++) {
        TableCellInfo<Node> cellInfo = grid.getTableCellInfoAt(newRowIndex, i);
        if (cellInfo != null) {
          Node cell = cellInfo.getCellNode();
          int cS = 0;
          if (cell == null) {
            Node tmpCell = grid.getCellNodeAt(newRowIndex, i);
            // Grid slots with no cell add no width.
            if (tmpCell == null)
              continue;
            
            cS = TableUtil.getColSpan(tmpCell);
          }
          else
            cS =  TableUtil.getColSpan(cell);
          
          tmpColIndex += cS;
          if (cell != null) {
            if (tmpColIndex == colIndex) {
              parent = cell.getParentNode();
              insertIndex = DomUtils.getChildIndex(cell);
              insertIndex++;
            } 
            else if (tmpColIndex > colIndex) {
              parent = cell.getParentNode();
              insertIndex = DomUtils.getChildIndex(cell);
            }
          }
        }
      }
      
      Node clonedCell = cellNode.cloneNode(false);
      ModelDomUtil.copyAttributes((Element)cellNode, (Element)clonedCell);
      ((Element)clonedCell).removeAttributeNS(null, "rowspan");
      ((Element)clonedCell).removeAttributeNS(null, "height");
      _doInsertNodeAtIndex(resolver, clonedCell, parent, insertIndex);

      newRowIndex++;
      nos--;
    } 
    
    // Height is dropped so the split rows share space evenly.
    if (noOfCellsToCreateInExistingRows > 0) {
      //remove the height attribute making this split to go equal
      ((Element)cellNode).removeAttributeNS(null, "height");
    }
    
    if (newRSpanVal > 1) {
      ((Element)cellNode).setAttributeNS(null, "rowspan", String.valueOf(newRSpanVal));
    }
    else
      ((Element)cellNode).removeAttributeNS(null, "rowspan");

    if (noOfCellsToCreateInNewRows > 0) {
      Node parent = trNode.getParentNode();
      int index = DomUtils.getChildIndex(trNode);
      int tmpNewRows = noOfCellsToCreateInNewRows;
      
      //really create and insert the cells
      while (tmpNewRows > 0) {
        Node newRow = trNode.cloneNode(false);
        ModelDomUtil.copyAttributes((Element)trNode, (Element)newRow);
  
        Node newCell = cellNode.cloneNode(false);
        ModelDomUtil.copyAttributes((Element)cellNode, (Element)newCell);
        ((Element)newCell).removeAttributeNS(null, "rowspan");
        ((Element)newCell).removeAttributeNS(null, "height");
        //by default .append is suitable since there aren't any other cells in the newly created row
        newRow.appendChild(newCell);
        
        _doInsertNodeAtIndex(resolver, newRow, parent, (index + 1));
        tmpNewRows--;
      }
      
      //increment row-span value of all other cells of the row
      int tmpCol = 0;
      int tmpRSpan = 0;
      int spanVal = 0;
      // The other cells in the split row grow by the number of added rows so that they still reach
      // the bottom of the table.
      for (int i =0; (i < colCount) && (tmpCol < colCount); i++) {
        //calculate the col
        Node tmpCellNode = grid.getCellNodeAt(rowIndex, tmpCol);
        if (tmpCellNode != cellNode) {
          spanVal = TableUtil.getRowSpan(tmpCellNode);
          spanVal += (noOfCellsToCreateInNewRows);
          ((Element)tmpCellNode).setAttributeNS(null, "rowspan", String.valueOf(spanVal));
        }
        
        spanVal = TableUtil.getColSpan(tmpCellNode);
        tmpCol += spanVal;       
      }
    }
  }

  /**
   * Split the cell into the given number of columns
   * @param resolver
   * @param grid
   * @param cellNode
   * @param numberOfCols
   * @throws XmlCommitException 
   */
  private static void _splitCellsIntoCols(WebAppMetadataResolver resolver, TableCellsInfo<Node> grid, Node cellNode, int numberOfCols) throws XmlCommitException {
    Node trNode = XmlDomUtils.getAncestorOrNode(cellNode, HtmlMetadataKeys.TR_EL);
    if (trNode== null)
      return;
  
    int rowIndex = grid.getRowIndex(trNode);
    int colIndex = grid.getColIndex(rowIndex, cellNode);
    int noOfCellsToCreate = 0;
    int newCSpanVal = 0;
    int otherCSpanVal = 0; //value to update to the current col cells
    int cSpan = TableUtil.getColSpan(cellNode);
    // With colspan larger than the split count, the cell keeps cspan-numberOfCols+1 columns and
    // numberOfCols-1 plain copies follow it.
    if (cSpan > numberOfCols) {
      noOfCellsToCreate = numberOfCols - 1;
      newCSpanVal = (cSpan - numberOfCols) + 1;
    }
    else if (numberOfCols > cSpan) {
      if (cSpan == 1)
        noOfCellsToCreate = numberOfCols - cSpan;
      else
        noOfCellsToCreate = numberOfCols - cSpan + 1;
      
      otherCSpanVal = numberOfCols - cSpan;
    }
    else
      noOfCellsToCreate = numberOfCols - 1;
    
    Node parent = cellNode.getParentNode();
    int cellIndex = DomUtils.getChildIndex(cellNode);
    cellIndex++;
    int nos =  noOfCellsToCreate;    
    
    while (nos > 0) {
      Node clonedCell = cellNode.cloneNode(false);
      ModelDomUtil.copyAttributes((Element)cellNode, (Element)clonedCell);
      ((Element)clonedCell).removeAttributeNS(null, "colspan");
      ((Element)clonedCell).removeAttributeNS(null, "width");
      // Copies go right after the cell in order, so cellIndex moves forward each time.
      _doInsertNodeAtIndex(resolver, clonedCell, parent, cellIndex);
      cellIndex++;
      
      nos--;
    }
   
    if (noOfCellsToCreate > 0) {
      //remove the width attribute making this split to go equal
      ((Element)cellNode).removeAttributeNS(null, "width");
    }
    
    if (newCSpanVal > 1) {
      ((Element)cellNode).setAttributeNS(null, "colspan", String.valueOf(newCSpanVal));
    }
    else
      ((Element)cellNode).removeAttributeNS(null, "colspan");

    if (otherCSpanVal > 0) {
      int size = grid.getRowCount();
      for (int i = 0; i < size; i++) {
        //find the equivalent cell on this col for all other TRs
        Node ctTr = grid.getRowNodeAt(i);
        if (ctTr != trNode) {
          rowIndex = grid.getRowIndex(ctTr);
          Node tmpCellNode = grid.getCellNodeAt(rowIndex, colIndex);
          if (tmpCellNode != null) {
            int spanVal = TableUtil.getColSpan(tmpCellNode);
            spanVal += otherCSpanVal;
            ((Element)tmpCellNode).setAttributeNS(null, "colspan", String.valueOf(spanVal));
          }
        }
      }
    }
  }
  
  /**
   * Insert new cells next to the given cell, or widen the cell if it spans several columns
   * @param resolver
   * @param cellNode
   * @param numberOfColumns
   * @param before
   * @return The last cell node inserted
   * @throws XmlCommitException 
   */
  private static Node _handleInsertCol(WebAppMetadataResolver resolver, Node cellNode, int numberOfColumns, boolean before) throws XmlCommitException {
    //add column
    Node lastCell = cellNode;
    int cs = TableUtil.getColSpan(cellNode);
    // A spanning cell is widened instead of getting new siblings.
    if (cs > 1) {
      cs += numberOfColumns;
      ((Element)cellNode).setAttributeNS(null, "colspan", Integer.toString(cs));
    }
    else {
      Node parent = cellNode.getParentNode();
      int index = DomUtils.getChildIndex(cellNode);
      if (!before)
        index++;

      int nos =  numberOfColumns;    
      // All copies go in at the same index. When before is false the index is one past the cell,
      // so the copies follow it.
      while (nos > 0) {
        Node newCell = cellNode.cloneNode(false);
        ModelDomUtil.copyAttributes((Element)cellNode, (Element)newCell);
   
        _doInsertNodeAtIndex(resolver, newCell, parent, index);
        nos--;
        lastCell = newCell;
      }   
    }
    
    return lastCell;
  }
  
  /**
   * Delete the content of the cell and leave the cell as an empty cell
   * @param cellNode
   */
  private static void _emptyCell(Node cellNode) {
    if (cellNode == null)
      return;
    
    Node child = cellNode.getFirstChild();
    if (child != null) {
      while (child != null) {
        Node next = child.getNextSibling();
        cellNode.removeChild(child);
        child = next;
      }      
    }
  }
  
  /**
   * Delete the given cell node from the DOM tree
   * @param cellNode
   */
  private static void _deleteCell(Node cellNode) {
    if (cellNode == null)
      return;

    //update attr if cell spanning > 1
    //otherwise remove cell
    int cs = TableUtil.getColSpan(cellNode);
    if (cs > 1) {
      // A spanning cell loses one column instead of being removed.
      if (--cs <= 1)
        ((Element)cellNode).removeAttributeNS(null, "colspan");
      else
        ((Element)cellNode).setAttributeNS(null, "colspan", Integer.toString(cs));
    }
    else {
      cellNode.getParentNode().removeChild(cellNode);
    }
  }
  
  /**
   * Returns a table node to insert given the specified cells selection.
   * The returned node is a new node which is not present in the document,
   * and its namespace prefix may need to be fixed for insertion at the 
   * target position.
   * 
   * @param tableSelection
   * 
   */
  public static Node getTableToInsert(TableSelectionData tableSelection) {        
    Node sourceTable = tableSelection.getTableNode(); 
    // The clone gets only attributes. Rows or columns are rebuilt from the selection below.
    Node tableToInsert = XmlDomUtils.cloneWithAttributes(sourceTable);       
    
    if (tableSelection.getTableCellsInfo().getType() == TableCellsInfo.Type.ROW_BASED) {
      Node rowGroup = null;
      
      // Create the rows
      for(int row = 0; row< tableSelection.getRowCount(); row++) {
        Node prevGroup = rowGroup;
        // Check if the source row had a parent row group
        rowGroup = TableUtil.getRowGroupToInsert(tableSelection, row, rowGroup);

        // Generate the row with the necessary cell spanning      
        Node rowNode = TableUtil.getRowToInsert(tableSelection, row);
        if(rowNode != null) {
          if(rowGroup != null) {
            rowGroup.appendChild(rowNode);
            // A group element is appended to the table only the first time it appears, since
            // consecutive rows can share it.
            if(prevGroup != rowGroup) {
              tableToInsert.appendChild(rowGroup);
            }
          }
          else {
            tableToInsert.appendChild(rowNode);
          }
        }
      }
    }
    else if (tableSelection.getTableCellsInfo().getType() == TableCellsInfo.Type.COLUMN_BASED){
      Node colGroup = null;
      // Create the columns
      for(int col = 0; col< tableSelection.getColCount(); col++) {
        Node prevGroup = colGroup;
        // Check if the source column had a parent column group
        colGroup = TableUtil.getColumnGroupToInsert(tableSelection, col, colGroup);

        // Generate the column
        Node colNode = TableUtil.getColumnToInsert(tableSelection, col);
        if(colNode != null) {
          if(colGroup != null) {
            colGroup.appendChild(colNode);
            if(prevGroup != colGroup) {
              tableToInsert.appendChild(colGroup);
            }
          }
          else {
            tableToInsert.appendChild(colNode);
          }
        }
      }
    }   
    return(tableToInsert);
  }

  /**
   * Insert into the targetNode the selected area specified in tableSelection
   * @param model
   * @param tableSelection
   * @param target
   * @return the list of inserted nodes
   * @throws XmlCommitException 
   */  
  public static List<Node> insertTableSelection(AbstractModel model, 
                                                TableSelectionData tableSelection, 
                                                DomPosition target) throws XmlCommitException {
    
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
    try {
      TableCellsInfo<Node> sourceTable = tableSelection.getTableCellsInfo();
      Node sourceTableNode = sourceTable.getTableNode();
      // Obtain the keys of cells, columns, rows, column groups and row groups
      Collection<XmlKey> cellKeys = TableUtil.getCells(resolver, sourceTableNode);
      Collection<XmlKey> columnKeys = TableUtil.getColumns(resolver, sourceTableNode); 
      Collection<XmlKey> rowKeys = TableUtil.getRows(resolver, sourceTableNode); 
      Collection<XmlKey> columnGroupKeys = TableUtil.getColumnGroups(resolver, sourceTableNode);
      Collection<XmlKey> rowGroupKeys = TableUtil.getRowGroups(resolver, sourceTableNode);
      
      Node targetNode = target.getTargetNode(); 
      // 1. Check if the target position specifies a node which is valid as content of the source
      if(target.isInside()) {
        int childCount = XmlDomUtils.getChildCount(targetNode);       
        XmlKey metadataKey = model.getNodeXmlKey(targetNode);      
        if(cellKeys.contains(metadataKey)) {
          // Inside a cell, start pasting
          return insertStartingFromCell(model, tableSelection, targetNode);        
        }
        else if(columnGroupKeys.contains(metadataKey)) {
          // Insert columns after the existing children
          return insertColumnsInNode(tableSelection, model, targetNode, childCount);
        }
        else if(rowGroupKeys.contains(metadataKey)) {
          // Insert rows after the existing children
          return insertRowsInNode(resolver, tableSelection, model, targetNode, childCount);
        }
        else if(rowKeys.contains(metadataKey)) {
          // Inside a row, paste into the row (if compatible)
          TableSelectionData targetTable =
            TableSelectionData.createTableSelectionData(resolver, 
                                                        new Node[]{ targetNode });
          return _transferData(model, tableSelection, targetTable);
        }
      }
      
      // 2. Check if the target has a table parent.
      Node targetTableNode = TableUtil.findTable(resolver, targetNode);
      if(targetTableNode != null) {
        // Inside a cell? 
        Node cellNode = XmlDomUtils.getAncestorOrNode(model, 
                                                      targetNode, cellKeys, 
                                                      targetTableNode);
        if(cellNode != null) {
          // Check if the target was before the first cell
          if(targetNode == cellNode && target.isBefore()) {
            tableSelection.setInsertColsBefore(true);
          }
          return insertStartingFromCell(model, tableSelection, cellNode);        
        }
        
        // Otherwise, since it is not a Cell, look for the column or row index.
        TableCellsInfo<Node> targetTable = TableUtil.getTableCellsInfo(resolver, targetTableNode);
        int rowIndex = TableUtil.getRowIndexFromNode(targetTable, targetNode);
        int colIndex = TableUtil.getColIndexFromNode(targetTable, targetNode);       
       
        // The target resolves to a row. Rows are pasted when widths match, and columns are pasted
        // when heights match.
        if(rowIndex != -1) {
          if(tableSelection.areRows() && 
             tableSelection.getColCount() == targetTable.getColCount()) {
            // Pasting rows: either in a valid cell location or after the last cell in the row
            boolean before = false;
            // Only if the target node is the row itself and the target position
            // is not inside it, allow insert before
            if(targetNode == targetTable.getRowNodeAt(rowIndex)) {
              if(!target.isInside()) {
                before = target.isBefore();
              }
            }
            return insertRows(tableSelection, model, targetTable, rowIndex, before);
          }
          else if(tableSelection.areColumns() && 
                  tableSelection.getRowCount() == targetTable.getRowCount()) {
            // Columns pasted at a row target go at column 0, after it unless _mInsertColsBefore is
            // set.
            return insertColumns(tableSelection, model, targetTable, 0, !tableSelection._mInsertColsBefore);   
          }
          else {
            // Attempt to paste starting from the beginning of the row
            Node rowsFristCell = targetTable.getCellNodeAt(rowIndex, 0);
            if(rowsFristCell != null) {
              cellNode = rowsFristCell;
            }
          }
        }
        else {
          // Neither a row nor a column: rows are appended after the last row or into the row-group
          // container.
          if(colIndex == -1){            
            // Pasting after the last row
            int rowOffset = targetTable.getRowCount()-1;
            Node targetRowContainer = targetTable.getTableNode();
            // A NodeList from getChildNodes is not null for DOM nodes in general, so the else
            // branch runs only when an implementation returns null.
            if(targetNode.getChildNodes() != null) {
              // Inside a Row Group
              targetRowContainer = targetNode;
              
              if(!target.isInside()) {
                rowOffset = DomUtils.getChildIndex(targetNode);
                if(target.isAfter())
                  rowOffset++;                
              }
              else {
                  rowOffset = targetRowContainer.getChildNodes().getLength(); 
              }
            }
            else {
              // If within a table ROW
              targetRowContainer = targetNode.getParentNode();
              rowOffset = DomUtils.getChildIndex(targetNode)+1;
            }
            if(tableSelection.areRows() && 
               tableSelection.getColCount() == targetTable.getColCount()) {
              return insertRowsInNode(resolver, tableSelection, model, targetRowContainer, rowOffset);
            }
            else if(tableSelection.areColumns() && 
                    tableSelection.getRowCount() == targetTable.getRowCount()) {
              return insertColumnsAfter(tableSelection, model, targetTable, 0);
            }
            else {
              // No shape fits, so the paste is rejected with the shared message.
              throw new IllegalArgumentException(NOT_ENOUGH_CELLS_MSG);
            }            
          }
          else {
            if(tableSelection.areColumns() && 
               tableSelection.getRowCount() == targetTable.getRowCount()) {
              // Pasting columns: either in a valid cell location or after the last cell in the row
              boolean before = false;
              if(targetTable.getType() == TableCellsInfo.Type.COLUMN_BASED) {
                before = target.isBefore();
              }
              else if(targetNode == targetTable.getColNodeAt(rowIndex)) {
                if(!target.isInside()) {
                  before = target.isBefore();
                }
              }
              return insertColumns(tableSelection, model, targetTable, colIndex, !before);
            }
            else {
              // Attempt to paste starting from the beginning of the column
              Node columnsFristCell = targetTable.getCellNodeAt(0, colIndex);
              if(columnsFristCell != null) {
                cellNode = columnsFristCell;
              }
            }          
          }
        }
        TableSelectionData targetTableData =
          TableSelectionData.createTableSelectionData(resolver, new Node[]{ targetNode });
        return _transferData(model, tableSelection, targetTableData);
      }
      else {
        // 3. The targetNode is not in a table parent, insert as a new table.
        return insertOutsideOfTable(model, tableSelection, target); 
      }        
    }
    catch (IllegalArgumentException exc) {
      // Argument errors turn into a TableOperationException tied to the base model.
      throw new TableUtil.TableOperationException(model.getBaseModel(), exc);
    }
  }
 

  /** Attempts to transfer the data of the source table selection to the area of
   * the target table selection.
   * 
   * This method will remove the cells in the target area and insert the
   * source's cells.
   *
   * @param model
   * @param source       the source table selection data
   * @param target       the target table selection data
   * @throws XmlCommitException if the cells could not be transferred, e.g. because the
   * area does not have the right dimensions.
   */                                  
  public static List<Node> transferData(AbstractModel model, TableSelectionData source,
                                        TableSelectionData target) throws XmlCommitException {
    try {
      return _transferData(model, source, target);
    }
    catch (IllegalArgumentException exc) {
      throw new TableUtil.TableOperationException(model.getBaseModel(), exc);
    }
    catch (XmlCommitException e) {
      throw new TableUtil.TableOperationException(model.getBaseModel(), e);
    }
  }                                
                                        
  static List<Node> _transferData(AbstractModel model, TableSelectionData source,
                                  TableSelectionData target) throws IllegalArgumentException, XmlCommitException {
    WebAppMetadataResolver resolver = null;
    if(model.getXmlMetadataResolver() instanceof WebAppMetadataResolver) {
      resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
    }
    assert(resolver != null);
    // The source used during transferData operations must be a working copy
    // for copy&paste operations.    
    source = source.getCopy(model.getDocument());    
    return transferData(model.getTreeTraversal(), resolver, source, target);
  }
  
  
  static List<Node> transferData(TreeTraversal traversal,
                                 WebAppMetadataResolver resolver,
                                 TableSelectionData source,
                                 TableSelectionData target) throws IllegalArgumentException, XmlCommitException {    
        
    // Source and target must match in size. Otherwise the paste is refused with a message naming
    // both sizes.
    if (source.getRowCount() != target.getRowCount() ||
        source.getColCount() != target.getColCount()) {
      throw new IllegalArgumentException(TableUtil.getNotMatchingRectMsg(source.getRowCount(), source.getColCount(), 
                                                                         target.getRowCount(), target.getColCount()));
    }
    
    TableCellsInfo<Node> targetTableInfo = target.getTableCellsInfo();
  
    // Adjust the coordinates with the target table selection area coordinates
    int targetStartRow = target.getFirstCellRowIndex();
    int targetStartCol = target.getFirstCellColIndex();
    int sourceStartRow = source.getFirstCellRowIndex();  
    int sourceStartCol = source.getFirstCellColIndex();
    
    int rowCount = source.getRowCount();
    int colCount = source.getColCount();
    
    List<Node> insertedCells = new LinkedList<Node>();
   
    for(int row=0; row<rowCount; row++) {
      
      // 1. Find the row  
      Node targetRow = targetTableInfo.getRowNodeAt(targetStartRow+row);
      if(targetRow != null) {
        int cellIndex = -1;
      
        // 2. Remove the old cells in the row corresponding to target
        //    selection area.      
        int lastColIndex = targetStartCol+colCount;
        for(int colIndex=targetStartCol; colIndex<lastColIndex; colIndex++) { 
        
          TableCellInfo<Node> removeCellInfo = targetTableInfo.getTableCellInfoAt(targetStartRow+row, 
                                                                                  colIndex);
          if(removeCellInfo != null && 
             removeCellInfo.getRowSpanning() != TableCellInfo.Spanning.INTO &&
             removeCellInfo.getColSpanning() != TableCellInfo.Spanning.INTO) {
            Node cellToRemove = removeCellInfo.getCellNode();
            if(cellToRemove != null && cellToRemove.getParentNode() != null) {
              Node rowNode = cellToRemove.getParentNode();
              int index = DomUtils.getChildIndex(cellToRemove);
              // The first removed cell fixes where the source cells go in this row.
              if(cellIndex == -1) {
                cellIndex = index;
              }            
              rowNode.removeChild(cellToRemove);              
            }
          }        
        }
      
        if(cellIndex != -1) {
          // Insert the source cells to the target table at the specified index
          for(int colIndex = sourceStartCol+colCount-1; colIndex>=sourceStartCol; colIndex--) {        
            TableCellInfo<Node> insertCellInfo =
              source.getTableCellsInfo().getTableCellInfoAt(sourceStartRow+row, colIndex);
          
            if(insertCellInfo != null && 
               insertCellInfo.getRowSpanning() != TableCellInfo.Spanning.INTO &&
               insertCellInfo.getColSpanning() != TableCellInfo.Spanning.INTO) {
              Node cellToAdd = insertCellInfo.getCellNode();
              if(cellToAdd != null) {   
                _doInsertNodeAtIndex(resolver, cellToAdd, targetRow, cellIndex);
                insertedCells.add(cellToAdd);
              }
            }
          }       
          
          if(targetRow != null) {
            ModelDomUtil.cleanupContainer(traversal, resolver, targetRow);
          }
        }
      }
    }
    
    // Returns null rather than an empty list when nothing was inserted.
    if(insertedCells.isEmpty()) {
      return null;
    }
    return insertedCells;
  }
  
  
  static List<Node> insertStartingFromCell(AbstractModel model,
                                           TableSelectionData source,
                                           Node cell) throws IllegalArgumentException, XmlCommitException {
    
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
    // Cell was compatible with the target position, insert starting from cell
    TableSelectionData target = TableSelectionData.createTableSelectionData(resolver, 
                                                        new Node[]{ cell });
    if(target == null) {
      throw new IllegalArgumentException(NOT_CELLS_MSG_COPY);
    }
    TableCellInfo<Node> targetCellInfo = target.getTableCellsInfo().getTableCellInfo(cell);
    if(targetCellInfo == null) {
      throw new IllegalArgumentException(NOT_CELLS_MSG_COPY);
    }   
    if(source.areRows() && 
       source.getColCount() == target.getTableCellsInfo().getColCount()) {
      // Pasting rows after the row of the target cell
      return insertRows(source, model, target.getTableCellsInfo(), 
                        targetCellInfo.getRowIndex(), false);
    }
    else if(source.areColumns() && 
            source.getRowCount() == target.getTableCellsInfo().getRowCount()) {
      // Pasting columns: either in a valid cell location or after the last cell in the row
      if(source._mInsertColsBefore) {
        return insertColumnsBefore(source, model, target.getTableCellsInfo(), 
                                   targetCellInfo.getColIndex());
      }
      else {
        return insertColumnsAfter(source, model, target.getTableCellsInfo(), 
                                  targetCellInfo.getColIndex());
      }
    }
         
    TableCellsInfo<Node> targetTableInfo = target.getTableCellsInfo();

    // 4. Paste individual cell to cell location
    if(source.isSingleCell()) {
      return insertSingleCell(source, cell);
    }
     
    // 5. Paste the rectangular area contained in the source.
    // This may involve adjusting the target location to be able to paste
    // the complete rectangular area.

    // Too small region?
    if(targetCellInfo.getRowIndex()+source.getRowCount() > targetTableInfo.getRowCount() ||
       targetCellInfo.getColIndex()+source.getColCount() > targetTableInfo.getColCount()) {
      throw new IllegalArgumentException(NOT_ENOUGH_CELLS_MSG);
    }
    // otherwise, do a transfer data operation

    // Modify the target array to match the target cells only for the region required
    // This code handles rectangular areas only. 
    target._mCellCount = 0;
    boolean[][] tableGrid = TableSelectionData.createCellGrid(targetTableInfo);
    for(int row=targetCellInfo.getRowIndex(); 
        row< targetCellInfo.getRowIndex()+source.getRowCount(); row++) {
      for(int col=targetCellInfo.getColIndex(); 
          col< targetCellInfo.getColIndex()+source.getColCount(); col++) {
        TableCellInfo<Node> cellInfo = targetTableInfo.getTableCellInfoAt(row, col);
        if(cellInfo != null && cellInfo.getCellNode() != null) {
          target.updateGridWithCell(tableGrid, cellInfo.getCellNode());
        }
      }
    }
    target.processTableGrid(tableGrid);
    // Ensure the target grid is still a contiguous area
    if(!target.isContiguousArea()) {
      throw new IllegalArgumentException(HtmlArb.getString(306));
    }
    
    return _transferData(model, source, target);
  }
  

  
  // Insert a single cell from source to targetcell
  static List<Node> insertSingleCell(TableSelectionData source, Node targetCell) throws IllegalArgumentException { 
    // 4.1 Single cell, copy the cell
    // Grab the cell sourcesInfo.
    Node newCell = TableUtil.getCellToInsert(source, 0, 0);
    // Adjust the span info using a table selection data
    TableUtil.transferSpanAttributes(newCell, targetCell);
    // Replace the cell-spanned to the targetCell location
    ModelDomUtil.replaceNode(newCell, targetCell);
    List<Node> insertedCells = new LinkedList<Node>();
    insertedCells.add(newCell);
    return insertedCells;
  }
  

  // Insert rows directly to the rows Collection
  static List<Node> insertRows(TableSelectionData source, 
                               AbstractModel targetModel,
                               TableCellsInfo<Node> targetCellInfo, 
                               int targetRowIndex,
                               boolean before) throws IllegalArgumentException, 
                                                      XmlCommitException { 

    Node rowsContainer = targetCellInfo.getTableNode();
    Node targetRowNode = targetCellInfo.getRowNodeAt(targetRowIndex);    
    if(targetRowNode != null && targetRowNode.getParentNode() != null) {
      rowsContainer = targetRowNode.getParentNode();
      // The index becomes the row's child index inside its container, which can be a row group
      // instead of the table.
      targetRowIndex = DomUtils.getChildIndex(targetRowNode);
      if(!before) {
        targetRowIndex++;
      }
    }

     WebAppMetadataResolver resolver = (WebAppMetadataResolver)targetModel.getXmlMetadataResolver();
     return insertRowsInNode(resolver, source, targetModel, rowsContainer, targetRowIndex);
  }

  static List<Node> insertRowsInNode(WebAppMetadataResolver resolver,
                                     TableSelectionData source, 
                                     AbstractModel targetModel,
                                     Node rowsContainer,
                                     int targetRowIndex) throws IllegalArgumentException, 
                                                                XmlCommitException {  
    List<Node> inserted = new LinkedList<Node>();
    // 4.2 Multiple rows
    // Add the rows elements to the targetCell    
    // Grab each row.
    int rowsCount = source.getRowCount();
    for(int row=0; row< rowsCount; row++) {
      Node rowNode = TableUtil.getRowToInsert(source, row);
      if(rowNode != null) {
        targetModel.getBaseModel().fixPrefixes(rowsContainer, rowNode);
        _doInsertNodeAtIndex(resolver, rowNode, rowsContainer, targetRowIndex+row);
        inserted.add(rowNode);
      }
    }
    return inserted;
  }


  static List<Node> insertColumnsAfter(TableSelectionData source, 
                                       AbstractModel targetModel,
                                       TableCellsInfo<Node> targetTableInfo,
                                       int colIndex) throws IllegalArgumentException, 
                                                            XmlCommitException {
    return insertColumns(source, targetModel, targetTableInfo, colIndex, true);          
  }
  
  
  static List<Node> insertColumnsBefore(TableSelectionData source, 
                                       AbstractModel targetModel,
                                       TableCellsInfo<Node> targetTableInfo,
                                       int colIndex) throws IllegalArgumentException, 
                                                             XmlCommitException {
     return insertColumns(source, targetModel, targetTableInfo, colIndex, false);           
  }


  static List<Node> insertColumns(TableSelectionData source, 
                                  AbstractModel targetModel,
                                  TableCellsInfo<Node> targetTableInfo,
                                  int colIndex,
                                  boolean after) throws IllegalArgumentException,
                                                        XmlCommitException {
    List<Node> inserted = new LinkedList<Node>();
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)targetModel.getXmlMetadataResolver();
    if(targetTableInfo.getType() == TableCellsInfo.Type.ROW_BASED) {
      // An after insert goes one past the reference cell's child index.
      int indexDelta = after ? 1 : 0;
      for(int row = 0; row<targetTableInfo.getRowCount(); row++) {
        // If colIndex is within an existing cell,
        // The cell parent row is going to be used as the target container.
        Node refCellNode = TableUtil.getRelCell(targetTableInfo, row, colIndex, after);
        Node currRow;
        int insertionIndex;
        if(refCellNode != null) {
          currRow = refCellNode.getParentNode();
          insertionIndex = DomUtils.getChildIndex(refCellNode)+indexDelta;
        }
        else {
          currRow = targetTableInfo.getRowNodeAt(row);
          insertionIndex = 0;
        }
        // Go in reverse order to insert cells in the right order.
        for(int col = source.getColCount()-1; col >= 0; col--) {
          Node cellToInsert = TableUtil.getCellToInsert(source, row, col);
          if(cellToInsert != null) {
            targetModel.getBaseModel().fixPrefixes(currRow, cellToInsert);
            _doInsertNodeAtIndex(resolver, cellToInsert, currRow, insertionIndex);
            inserted.add(cellToInsert);
          }
        }
      }
    }
    else {
      // Copying columns into a column based table input
      // Grab all the <col> elements from the source
      TableCellsInfo<Node> sourceTableInfo = source.getTableCellsInfo();
      // Find the refColumn
      Node refColumn = targetTableInfo.getColNodeAt(colIndex);    
      if(refColumn != null) {
        // Insert after the column
        if(after) {
          // Iterate in reverse order
          for(int col = source.getColCount()-1; col >= 0;col--) {
            Node newColumn = sourceTableInfo.getColNodeAt(source.getFirstCellColIndex()+col);
            if(newColumn != null) {             
              targetModel.getBaseModel().fixPrefixes(refColumn.getParentNode(), newColumn);
              _doInsert(resolver, newColumn, refColumn, false);
              inserted.add(newColumn);
            }
          }
        }
        else {
          // Turn around to use insertBefore operation.
          for(int col=0; col< source.getColCount();col++) {
            Node newColumn = sourceTableInfo.getColNodeAt(source.getFirstCellColIndex()+col);
            if(newColumn != null) {             
              targetModel.getBaseModel().fixPrefixes(refColumn.getParentNode(), newColumn);
              _doInsert(resolver, newColumn, refColumn, true);
              inserted.add(newColumn);
            }          
          }              
        }
      }   
    }    
    return inserted;
  }


  static List<Node> insertColumnsInNode(TableSelectionData source, 
                                        AbstractModel targetModel, 
                                        Node columnsContainer, 
                                        int targetColIndex) throws IllegalArgumentException, 
                                                                   XmlCommitException {
    List<Node> inserted = new LinkedList<Node>();    
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)targetModel.getXmlMetadataResolver();
    // Attempt to paste columns
    // It is valid for any container
    int colsCount = source.getColCount();
    for(int col=0; col<colsCount; col++) {
      Node colNode = TableUtil.getColToInsert(source, col);
      if(colNode != null) {
        targetModel.getBaseModel().fixPrefixes(columnsContainer, colNode);
        _doInsertNodeAtIndex(resolver, colNode, columnsContainer, targetColIndex+col);
        inserted.add(colNode);
      }
    }     
    return inserted;
  }
  
  // Insert a table into a selection of cells that do no match existing
  // table dimensions or within a container that does not allow <rows> or <cells>
  static List<Node> insertOutsideOfTable(AbstractModel model, 
                                         TableSelectionData source, 
                                         DomPosition target) throws XmlCommitException {
    
    Node tableToInsert = getTableToInsert(source);   
    tableToInsert = ModelDomUtil.importNode(model, tableToInsert, target);
    
    return Collections.singletonList(tableToInsert);
  }
 

  
  // Delete the selected rows or columns, or empty the selected cells
  public static void deleteTableSelectionData(AbstractModel model, 
                                              TableSelectionData tableSelection) {
    // A copy selection is never deleted.
    if(tableSelection.isCopy())
      return;
    WebAppMetadataResolver resolver = null;
    if(model.getXmlMetadataResolver() instanceof WebAppMetadataResolver) {
      resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
    }
   
    TableCellsInfo<Node> table = tableSelection.getTableCellsInfo();

    if(tableSelection.isContiguousArea()) {    
      // Remove complete rows if selection is on two different rows
      Collection<Node> nodesToDelete = new LinkedList<Node>();
      if(tableSelection.areRows()) {
        // Whole rows are removed only when some rows remain. Selecting every row falls through to
        // emptying the cells.
        if(tableSelection.getRowCount() < table.getRowCount() &&
           table.getType() == TableCellsInfo.Type.ROW_BASED) {
          boolean[][] selectionGrid = tableSelection.getSelectionGrid();
          for(int row=0; row<selectionGrid.length; row++) {
            // A row counts as selected when its first-column slot is selected.
            if(selectionGrid[row][0]) {
              Node rowNode = table.getRowNodeAt(row);
              if(rowNode != null && rowNode.getParentNode() != null) {                
                nodesToDelete.add(rowNode);              
              }
            }
          }
          _deleteNodes(nodesToDelete, true, model.getTreeTraversal(), resolver);
          return;
        }
      }
      else if(tableSelection.areColumns()) {       
        // Whole columns are removed only when some columns remain. Row-based tables remove the
        // selected cells one by one.
        if(tableSelection.getColCount() < table.getColCount()) {
          if(table.getType() == TableCellsInfo.Type.COLUMN_BASED) {
            boolean[][] selectionGrid = tableSelection.getSelectionGrid();
            for(int col=0; col<selectionGrid[0].length; col++) {
              if(selectionGrid[0][col]) {
                Node columnNode = table.getColNodeAt(col);
                if(columnNode != null && columnNode.getParentNode() != null) {
                  nodesToDelete.add(columnNode);
                }
              }
            }
            _deleteNodes(nodesToDelete, true, model.getTreeTraversal(), resolver);    
          }
          else {
            boolean[][] selectionGrid = tableSelection.getSelectionGrid();
            for(int row=0; row<selectionGrid.length; row++) {
              for(int col=0; col<selectionGrid[row].length; col++) {                            
                if(selectionGrid[row][col]) {
                  TableCellInfo<Node> cellInfo = table.getTableCellInfoAt(row, col);
                  if(cellInfo != null && 
                     cellInfo.getRowSpanning() != TableCellInfo.Spanning.INTO &&
                     cellInfo.getColSpanning() != TableCellInfo.Spanning.INTO) {
                     Node cellNode = cellInfo.getCellNode();
                     if(cellNode != null && cellNode.getParentNode() != null) {
                       nodesToDelete.add(cellNode);
                     }
                  }
                }
              }
            }
            _deleteNodes(nodesToDelete, true, model.getTreeTraversal(), resolver);       
          }
          return;
        }
      }
    }

    // Not contiguous or the selection matches a range
    if(table.canHaveCells()) {
      // Delete cells in regions
      boolean[][] selectionGrid = tableSelection.getSelectionGrid();
      for(int row=0; row<selectionGrid.length; row++) {
        for(int col=0; col<selectionGrid[row].length; col++) {                            
          if(selectionGrid[row][col]) {
            TableCellInfo<Node> cellInfo = table.getTableCellInfoAt(row, col);
            if(cellInfo != null && 
               cellInfo.getRowSpanning() != TableCellInfo.Spanning.INTO &&
               cellInfo.getColSpanning() != TableCellInfo.Spanning.INTO) {
               Node cellNode = cellInfo.getCellNode();
               if(cellNode != null) {
                 ModelDomUtil.emptyNode(model.getTreeTraversal(), resolver, cellNode);
               }
            }
          }
        }
      }
    }
    else {
      if(table.getType() == TableCellsInfo.Type.COLUMN_BASED) {
        // Empty the selected columns
        boolean[][] selectionGrid = tableSelection.getSelectionGrid();
        for(int col=0; col<selectionGrid[0].length; col++) {
          if(selectionGrid[0][col]) {
            Node columnNode = table.getColNodeAt(col);
            if(columnNode != null) {
              ModelDomUtil.emptyNode(model.getTreeTraversal(), resolver, columnNode);
            }
          }
        }
      }
      else {
        // Rows based empty cell operation not allowed,
        // Table selection is broken or does not describe a rectangular area.
      }
    }
  }
  
  // Insert the node before the child at the given index, or append it if there is no such child
  private static void _doInsertNodeAtIndex(WebAppMetadataResolver resolver, 
                                           Node newNode, 
                                           Node parent, int index) throws XmlCommitException {
    Node refSibling = null;
    // -1 or an index past the end appends. Otherwise the node goes before the child at that index.
    if(index != -1) {
      refSibling = DomUtils.getChildAtIndex(parent, index);
    }
    DomPosition domPosition = (refSibling != null ? 
                               DomPositionFactory.before(refSibling) : DomPositionFactory.inside(parent));
    ModelDomUtil.doInsertNodes(resolver, new ArrayNodeList(new Node[] { newNode }), domPosition);
  }
  
  private static void _doInsert(WebAppMetadataResolver resolver,
                                Node newNode, Node refNode,
                                boolean beforeRefNode) throws XmlCommitException {
    DomPosition domPosition = (beforeRefNode ? DomPositionFactory.before(refNode) : DomPositionFactory.after(refNode));
    ModelDomUtil.doInsertNodes(resolver, new ArrayNodeList(new Node[] { newNode }), domPosition);
  }
  
  private static void _deleteNodes(Collection<Node> nodesToDelete, boolean cleanup, 
                                   TreeTraversal traversal, WebAppMetadataResolver resolver) {
    // delete all nodes    
    for(Node node : nodesToDelete) {
      Node parent = node.getParentNode();
      if(parent != null) {
        parent.removeChild(node);
        // After each removal the parent is cleaned up, for example rows that are left empty.
        if(cleanup) {
          ModelDomUtil.cleanupContainer(traversal, resolver, parent);
        }
      }
    }  
  }
}
