package oracle.jdevimpl.webapp.html.table;

import java.util.Collections;
import java.util.List;

/**
 *  Container for a table cell group tag, which can be a table row, header, footer or their column group
 */
public class TableCellGroupInfo<NodeType>
{
  private final NodeType                      m_CellGroupNode;
  /**
   * Starts as an immutable empty list. Adding to the list returned before setNestedCellGroups
   * throws UnsupportedOperationException.
   */
  private List<TableCellGroupInfo<NodeType>>  m_NestedCellGroups = Collections.emptyList();
  
  public TableCellGroupInfo (NodeType       cellGroupNode)
  {
    m_CellGroupNode = cellGroupNode;
  }
  
  /**
   *  List of cell groups, which are typically empty for rows
   */
  public List<TableCellGroupInfo<NodeType>> getCellGroups()
  {
    return m_NestedCellGroups;
  }
  
  public NodeType getCellGroupNode()
  {
    return m_CellGroupNode;
  }
  
  public void setNestedCellGroups (List<TableCellGroupInfo<NodeType>> nestedCellGroups)
  {
    // Stores the given list as is. Later changes the caller makes to it show through
    // getCellGroups, and null is stored unchanged.
    m_NestedCellGroups = nestedCellGroups;
  }
  
}
