/*
 * Turns a selection of table DOM nodes (cells, rows or columns) into a boolean grid over the
 * table's cell layout. From that grid it works out the selection's top-left corner and extent,
 * whether it is one contiguous block, and whether it covers whole rows or whole columns. The
 * static factories turn a NodeList or Iterator into an array, check that every node is table
 * content, and find the table from the first node. The constructor marks each node in the grid,
 * then calls processTableGrid to fill the summary fields. getCopy clones the result under the
 * model's read lock and points it at a deep copy of the table node.
 */
package oracle.jdevimpl.webapp.html.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.XmlKey;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TableSelectionData
  implements Cloneable
{
    
  public static TableSelectionData createTableSelectionData(
                                     WebAppMetadataResolver mdResolver,
                                     NodeList nodes)
  {  
    int n = nodes.getLength();
    Node[] nodesArr = new Node[n];
    for(int i=0; i<n; ++i)
      nodesArr[i] = nodes.item(i);
    return createTableSelectionData(mdResolver, nodesArr);
  }
  
  public static TableSelectionData createTableSelectionData(
                                     WebAppMetadataResolver mdResolver,
                                     Iterator nodes)
  {
    ArrayList nodesAl = new ArrayList();
    while(nodes.hasNext())
    {
      nodesAl.add(nodes.next());
    }  
    return createTableSelectionData(
             mdResolver, 
             (Node [])nodesAl.toArray(new Node[nodesAl.size()]));
  }
  
  public static TableSelectionData createTableSelectionData(
                                     WebAppMetadataResolver mdResolver,
                                     Node[] nodeArray)
  {
    // Returns null rather than throwing when the selection holds non-table content or no enclosing
    // table is found; only the first node is used to locate the table.
    if(!TableUtil.isTableContentOnly(mdResolver, nodeArray))
      return null;
    
    TableCellsInfo<Node> tableInfo = createTableInfo(mdResolver, nodeArray[0]);
    if(tableInfo == null)
      return null;
    
    return new TableSelectionData(mdResolver, tableInfo, nodeArray);
  }
  
  private static TableCellsInfo<Node> createTableInfo(
                                 WebAppMetadataResolver resolver,
                                 Node node)
  {
    Node tableNode = TableUtil.findTable(resolver, node);
    if(tableNode == null) 
      return null;
    
    return TableUtil.getTableCellsInfo(resolver, tableNode);
  }

  TableSelectionData(WebAppMetadataResolver mdresolver, 
                     TableCellsInfo<Node> tableInfo,
                     Node[] nodes)
  {
    _mResolver = mdresolver;
    // The key collections must be set before updateTableGrid runs, because it sorts each node into
    // cell, row or column by these keys.
    _mRowKeys  = TableUtil.getRows(_mResolver, tableInfo.getTableNode());
    _mColumnKeys = TableUtil.getColumns(_mResolver, tableInfo.getTableNode());
    _mCellKeys = TableUtil.getCells(_mResolver, tableInfo.getTableNode());  
    _mTableGrid = createCellGrid(tableInfo);
    _mTableInfo = tableInfo;
    
    for(Node node : nodes)
      updateTableGrid(_mTableGrid, node);
    
    // processTableGrid may already set _mRows or _mColumns from the grid shape; the key checks
    // below can only set one of them to true, never clear both.
    processTableGrid(_mTableGrid);
    
    if(_mRowKeys.isEmpty())
    {
      // A table whose only structural keys are columns is always treated as a column selection,
      // whatever the grid contains.
      if(!_mColumnKeys.isEmpty() && _mCellKeys.isEmpty())
      {
        _mColumns = true;
        _mRows = false;
      }
    }
    else
    {
      if(_mColumnKeys.isEmpty() && !_mRowKeys.isEmpty() && _mCellKeys.isEmpty())
      {
        _mRows = true;
        _mColumns = false;
      }
    }
  }
  
  public final void acquireReadLock()
  {
    _mResolver.getModel().acquireReadLock();  
  }  
  
  public final void releaseReadLock()
  {
    _mResolver.getModel().releaseReadLock();
  }
  
  public TableSelectionData getCopy()
  {
    return getCopy(DomUtils.getScratchDocument());
  }
  
  /**
   * Works on a shallow copy made by Object.clone, so the grid array and key collections are shared
   * with the original, and only the table info is replaced. The copy is built while the model read
   * lock is held, so the source table cannot change mid-copy.
   */
  public TableSelectionData getCopy(Document inDocumnet)
  {
    acquireReadLock();
    
    try
    {
      TableSelectionData copy = (TableSelectionData)clone();
      Node tableNode = _mTableInfo.getTableNode();
      // cloneNode keeps the source owner document, so the deep clone is moved into the target
      // document only when that document is different.
      Node clonedTable = (Node)_mTableInfo.getTableNode().cloneNode(true);
      if(clonedTable.getOwnerDocument() != inDocumnet)
        clonedTable = DomUtils.copyNode(clonedTable, inDocumnet);
      else
        DomUtils.syncNode(clonedTable, tableNode);
      
      copy._mTableInfo = TableUtil.getTableCellsInfo(_mResolver, clonedTable);
      copy._copy = true;
      return copy;
    }
    catch(CloneNotSupportedException notSupportedExc)
    {
      // Cannot happen in practice, since the class implements Cloneable; callers still get null in
      // this branch.
      return null;    
    }
    finally
    {
      releaseReadLock();
    }  
  }
  
  public TableCellsInfo<Node> getTableCellsInfo()
  {
    return _mTableInfo;
  }
  
  public Node getTableNode()
  {
    return _mTableInfo.getTableNode();
  }
  
  protected boolean[][] getSelectionGrid()
  {
    return _mTableGrid;
  }
  
  public int getFirstCellRowIndex()
  {
    return _mFirstCellRow;
  }
  
  public int getFirstCellColIndex()
  {
    return _mFirstCellColumn;
  }
  
  public int getRowCount() 
  {
    return _mRowCount;
  }
  
  public int getColCount()
  {
    return _mColumnCount;
  }
  
  public boolean areRows()
  {
    return _mRows;
  }
  
  public boolean areColumns()
  {
    return _mColumns;
  }

  public boolean createdFromCells()
  {
    return _mCreatedFromCells;
  }
    
  public boolean isContiguousArea()
  {
    return _mContiguousArea;
  }

  /**
   * Cell keys are checked before row and column keys, so a node matching several sets is treated
   * as a cell. Any other node throws, which aborts construction from the factories.
   */
  void updateTableGrid(boolean[][] grid, Node node)
  {
    XmlKey nodeKey = _mResolver.getNodeXmlKey(node);

    if (_mCellKeys.contains(nodeKey))
    {
      _mCreatedFromCells = true;
      updateGridWithCell(grid, node);
    }
    else if (_mRowKeys.contains(nodeKey))
    {
      updateGridWithRow(grid, node);
    }
    else if (_mColumnKeys.contains(nodeKey))
    {
      updateGridWithColumn(grid, node);
    }
    else
    {
      throw new IllegalArgumentException("One of selected nodes "+
                                         "is not table cell or row.");
    }
  }
  
  void updateGridWithRow(boolean[][] grid, Node row)
  {
    int rowIndex = _mTableInfo.getRowIndex(row);

    // Tables that cannot hold cells and are row based get a one-column grid, so a row maps
    // straight to column 0.
    if(!_mTableInfo.canHaveCells() &&
       _mTableInfo.getType() == TableCellsInfo.Type.ROW_BASED)
    {
      grid[rowIndex][0] = true;
    }
    else
    {
      int colCount = _mTableInfo.getColCount(rowIndex);
      for(int currentCol = 0; currentCol < colCount; ++currentCol)
      {
        Node cellNode = _mTableInfo.getCellNodeAt(rowIndex, currentCol);
        if(cellNode != null)
          updateGridWithCell(grid, cellNode);
      }
    }
  }
  
  void updateGridWithColumn(boolean[][] grid, Node column)
  {
    int colIndex = _mTableInfo.getColIndex(column);
    if(!_mTableInfo.canHaveCells() &&
       _mTableInfo.getType() == TableCellsInfo.Type.COLUMN_BASED)
    {
      grid[0][colIndex] = true;
    }
    else
    {
      int rowCount = _mTableInfo.getRowCount(colIndex);
      for(int currentRow = 0; currentRow < rowCount; ++currentRow)
      {
        Node cellNode = _mTableInfo.getCellNodeAt(currentRow, colIndex);
        if(cellNode != null)
          updateGridWithCell(grid, cellNode);
      }
    }
  }

  void updateGridWithCell(boolean[][] grid, Node cell)
  {
    TableCellInfo cellInfo = _mTableInfo.getTableCellInfo(cell);
    
    if(cellInfo != null)
    {
      ++_mCellCount;
      // Spans make the cell cover a block. For example, a cell at row 1, column 2 with row span 2
      // and column span 1 marks (1,2) and (2,2).
      int lastRow = cellInfo.getRowIndex() + cellInfo.getRowSpan();
      int lastCol = cellInfo.getColIndex() + cellInfo.getColSpan();
      
      for(int row = cellInfo.getRowIndex(); row < lastRow; ++row)
      {
        for(int col = cellInfo.getColIndex(); col < lastCol; ++col)
        {
          // Spans that reach past the grid bounds are clipped rather than raising an index error.
          if(row < grid.length && col < grid[row].length)
            grid[row][col] = true;
        
        }
      }    
    }
    else
    {
      throw new IllegalArgumentException(
        "Selected cell is not in the same table.");
    }
  }
  
  /**
   * Scans the grid in row-major order. The first marked slot sets the top-left corner, and later
   * marked slots grow the row or column counts. Gaps clear _mContiguousArea.
   */
  void processTableGrid(boolean[][] grid) throws IllegalArgumentException
  {
    _mContiguousArea = true;
    _mFirstCellRow = -1;
    _mFirstCellColumn = -1;
    _mRowCount = 0;
    _mColumnCount = 0;
    

    if(!_mTableInfo.canHaveCells())
    {
      if(_mTableInfo.getType() == TableCellsInfo.Type.ROW_BASED)
      {
        int rowCount = grid.length;
        
        for(int row = 0; row < rowCount; ++row)
        {
          if(_mFirstCellRow == -1)
          {
            if(grid[row][0])
            {
              _mFirstCellRow = row;
              _mRowCount = 1;
            }
          }
          else if(grid[row][0])
          {
            // The count is of marked rows, not a span. With rows 1, 2 and 4 marked: first=1, count
            // 1, then 2 gives count 2, then 4 > 1+2 makes the area non-contiguous and count 3.
            if(row > _mFirstCellRow + _mRowCount)
              _mContiguousArea = false;
            
            ++_mRowCount;
          }
        }
      }
      else
      {
        int colCount = grid[0].length;
        
        for(int col = 0; col < colCount; ++col)
        {
          if(_mFirstCellColumn == -1)
          {
            if(grid[0][col])
            {
              _mFirstCellColumn = col;
              _mColumnCount = 1;
            }
          }
          else if(grid[0][col])
          {
            if(col > _mFirstCellColumn + _mColumnCount)
              _mContiguousArea = false;
            
            ++_mColumnCount;
          }
        }
      }
      
    }
    else
    {
      int rowCount = grid.length;
        
      for(int row = 0; row < rowCount; ++row)
      {
        int colCount = grid[row].length;
      
        for(int col = 0; col < colCount; ++col)
        {
          if(_mFirstCellRow == -1)
          {
            if(grid[row][col])
            {
              _mFirstCellRow = row;
              _mFirstCellColumn = col;
              _mRowCount = 1;
              _mColumnCount = 1;
            }
          }
          // We found second cell from the selection
          else if(grid[row][col])
          {
            if(row == _mFirstCellRow)
            {
              if(col > _mFirstCellColumn + _mColumnCount)
                _mContiguousArea = false;
              
              ++_mColumnCount;
            }  
            else
            {
              // In later rows, a marked slot outside the first row's column range, or in a row
              // past the counted extent, breaks contiguity. Only hits in the first column extend
              // _mRowCount.
              if(row > _mFirstCellRow + _mRowCount)
                _mContiguousArea = false;
              
              if(col < _mFirstCellColumn ||
                 col >= _mFirstCellColumn + _mColumnCount)
              {
                _mContiguousArea = false;
              }
              
              if(col == _mFirstCellColumn)
                ++_mRowCount;
              else if(row > _mFirstCellRow + _mRowCount - 1)
                _mContiguousArea = false;
            }
          }
          else
          {        
            // An unmarked slot inside the column range of the last counted row means that row is
            // only partly selected. For example, (0,0),(0,1),(1,0) leaves (1,1) empty, so the area
            // is non-contiguous.
            if(row == _mFirstCellRow + _mRowCount - 1 && 
               col >= _mFirstCellColumn &&
               col < _mFirstCellColumn + _mColumnCount)
            {
              _mContiguousArea = false;
              continue;
            }
          }
        }
      }
    }   
    
    // When the first selected row spans all table columns, the selection counts as rows only if
    // every grid row is either fully marked or fully unmarked. The early return leaves _mRows
    // false on the first mixed row.
    if(_mColumnCount == _mTableInfo.getColCount())
    {
      _mRows = true;
      
      if(_mTableInfo.getColCount() > 1)
      {
        int rowCount = grid.length;
        
        for(int row = 0; row < rowCount; ++row)
        {
          boolean value = grid[row][0];
          int colCount = grid[row].length;
          
          for(int col = 1; col < colCount; ++col)
          {
            if(grid[row][col] != value)
            {
              _mRows = false;
              return;
            }
          }
        }
      }  
    }
    else if(_mRowCount == _mTableInfo.getRowCount())
    {
      _mColumns = true;
      
      int colCount = grid[0].length;
      if(_mTableInfo.getRowCount() > 1)
      {
        for(int col = 0; col < colCount ; ++col)
        {
          boolean value = grid[0][col];
          int rowCount = grid.length;
          
          for(int row = 0; row < rowCount; ++row)
          {
            if(grid[row][col] != value)
            {
            _mColumns = false;
              return;
            }
          }
        }
      }
    }
  }

  /**
   * For a row-based table with 3 rows and 4 columns that cannot hold cells, the grid is 3x1. A
   * column-based one becomes 1x4.
   */
  static boolean[][] createCellGrid(TableCellsInfo<Node> info)
  {
    int rowCount = info.getRowCount();
    int colCount = info.getColCount();
    
    if(!info.canHaveCells())
    {
      if(info.getType() == TableCellsInfo.Type.ROW_BASED)
        colCount = 1;
      else
        rowCount = 1;      
    }  
    
    boolean[][] grid = new boolean[rowCount][colCount];
    return grid;
  }
  
  protected boolean isCopy()
  {
    return _copy;
  }
  
  protected boolean isSingleCell()
  {
    // Counts cells reached directly or through rows and columns, so one selected row holding one
    // cell also counts as a single cell.
    return _mCellCount == 1;
  }
  
  void setInsertColsBefore(boolean value)
  {
    _mInsertColsBefore = value;
  }
  
  private int _mFirstCellRow = -1;
  private int _mFirstCellColumn = -1;
  /**
   * These are reset in processTableGrid. After it runs, -1 for the first indices means nothing was
   * marked.
   */
  private int _mRowCount = -1;
  private int _mColumnCount = -1;
  /**
   * Incremented once per cell resolved by updateGridWithCell, including cells reached through a
   * row or column; duplicate selections are counted again.
   */
  int _mCellCount;
  boolean _mInsertColsBefore;
  private boolean _mRows;
  private boolean _mColumns;
  private boolean _mCreatedFromCells;  
  private boolean _mContiguousArea;
  /**
   * Indexed [row][column]. It has one column or one row when the table cannot hold cells.
   */
  private boolean[][] _mTableGrid;

  final WebAppMetadataResolver _mResolver;

  final Collection<XmlKey> _mRowKeys;
  final Collection<XmlKey> _mColumnKeys;
  final Collection<XmlKey> _mCellKeys;
  private TableCellsInfo<Node> _mTableInfo;
  /**
   * Set only on objects returned by getCopy, whose table info refers to the copied table node.
   */
  private boolean _copy;
}
