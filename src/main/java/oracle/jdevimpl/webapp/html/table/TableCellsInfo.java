package oracle.jdevimpl.webapp.html.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class represents the layout of the table cells. The data is laid out
 * in groups, either by rows - each row represents a list of cells - or by
 * columns - each column represents a list of cells.
 * 
 * @see Type
 */
public class TableCellsInfo<NodeType>
{
    /**
     * The enumeration represents the way the data is being laid out and accessed
     * - either by rows, or by columns
     * 
     */
    public enum Type
    {
        /**
         * In this type, the data is being laid out by rows - each row has
         * arbitrary number of columns. The group related functions refer to the
         * row index.
         */
        ROW_BASED,

        /**
         * In this type, the data is being laid out by columns - each column has
         * arbitrary number of rows. The group related functions refer to the
         * col index.
         */
        COLUMN_BASED
    }


    /**
     * Cluster used in the data layout
     */
    protected class CellGroupData
    {
        // ======================================================================
        // CLASS DATA
        // ======================================================================

        /**
         * The cluster node
         */
        NodeType cellGroupNode;

        /**
         * The cells of this group
         */
        final ArrayList<TableCellInfo<NodeType>> cellGroup = new ArrayList<TableCellInfo<NodeType>>();

    }


    /**
     * Constructor
     * 
     * @param tableType The table type {@link Type} - i.e. the way the data is
     * laid out
     * @param canHaveCells Whether cell infos may be set on this instance
     * @param tableNode The top level node that is represented by this instance
     * of the class - for example the table node component.
     * @param groupCount The number of the groups in the data layout - if the
     * layout is done by rows then the number of rows are given, otherwise it is
     * the number of cols.
     */
    public TableCellsInfo( Type tableType, boolean canHaveCells, NodeType tableNode, int groupCount )
    {
        // The group count is fixed here. Every later group index must stay below it, because
        // groups are never added afterwards.
        m_TableType = tableType;
        m_CanHaveCells = canHaveCells;
        m_TableNode = tableNode;
        m_CellGroups = new ArrayList<CellGroupData>( groupCount );
        for ( int i = 0; i < groupCount; i++ )
        {
            m_CellGroups.add( new CellGroupData() );
        }
        // This value grows only inside setTableCellInfo and never shrinks.
        m_MaxCellGroupLength = 0;
    }


    /**
     * The node representing the table for this info instance.
     * 
     * @return The table node representing the table that this abstraction
     * represents
     */
    public final NodeType getTableNode()
    {
        return m_TableNode;
    }


    /**
     * Retrieves the type of the table for this data.
     * 
     * @return The type of the table
     * 
     * @see Type
     */
    public final Type getType()
    {
        return m_TableType;
    }


    public final boolean canHaveCells()
    {
        return m_CanHaveCells;
    }


    /**
     * @return The list previously set by {@link #setCellGroups}, or otherwise a
     * list containing the group nodes, this is either table rows or table
     * columns, depending on the value of {@link #getType()}
     */
    public List<TableCellGroupInfo<NodeType>> getCellGroups()
    {
        // A list set through setCellGroups takes precedence and is returned as is, without being
        // rebuilt from the group nodes.
        if ( m_CellGroupsInfos != null )
        {
            return m_CellGroupsInfos;
        }

        List<TableCellGroupInfo<NodeType>> cellGroups;
        cellGroups = new ArrayList<TableCellGroupInfo<NodeType>>( m_CellGroups.size() );

        for ( CellGroupData group : m_CellGroups )
        {
            if ( group.cellGroupNode != null )
            {
                // Groups with no node are skipped, so positions in the returned list need not
                // match group indices.
                cellGroups.add( new TableCellGroupInfo( group.cellGroupNode ) );
            }
        }

        return cellGroups;
    }


    public void setCellGroups( List<TableCellGroupInfo<NodeType>> cellGroups )
    {
        m_CellGroupsInfos = cellGroups;
    }


    /**
     * Retrieves the table cell info at the supplied position - the data is
     * dependant on the layout of the data set when calling the
     * setTableCellInfo method.
     * 
     * @param rowIndex The row index of the cell
     * @param colIndex The col index of the cell
     * 
     * @return The table cell info for the supplied indices, or null if no data
     * has been set
     * 
     * @see #setTableCellInfo
     */
    public TableCellInfo<NodeType> getTableCellInfoAt( int rowIndex, int colIndex )
    {
        int rowGroup = 0;
        int colGroup = 0;

        // Logical (row, col) is mapped to (group, position in group); for a COLUMN_BASED layout
        // the two indices are swapped.
        switch ( m_TableType )
        {
            case ROW_BASED:
                rowGroup = rowIndex;
                colGroup = colIndex;
                break;
            case COLUMN_BASED:
                rowGroup = colIndex;
                colGroup = rowIndex;
                break;
            default:
                return null;
        }

        // Only the upper bounds are checked here. A negative index still throws from List.get.
        if ( rowGroup < m_CellGroups.size() )
        {
            CellGroupData group = m_CellGroups.get( rowGroup );
            // A position inside the group may hold a null padding slot that ensureSize added, so
            // the caller can get null here too.
            if ( colGroup < group.cellGroup.size() )
            {
                return group.cellGroup.get( colGroup );
            }
        }

        return null;
    }


    /**
     * Retrieves the table cell info for the supplied table cell node
     * 
     * @param cellNode The cell node for which the table cell info data is
     * requested
     * @return The table cell info for the supplied node, or null if no such info
     * exists
     */
    public TableCellInfo<NodeType> getTableCellInfo( NodeType cellNode )
    {
        // PERFORMANCE NOTE: Better performance can be achieved by keeping direct
        // mapping between the cell node and the {@link TableCellInfo}
        int groupsCount = m_CellGroups.size();

        for ( int group = 0; group < groupsCount; ++group )
        {
            CellGroupData groupData = m_CellGroups.get( group );

            for ( TableCellInfo<NodeType> cellData : groupData.cellGroup )
            {
                // The comparison is by identity and uses getCellNode, so a spanned position
                // matches its origin's node. The first match in group order wins, which is the
                // origin cell only if it comes first.
                if ( cellData != null && cellData.getCellNode() == cellNode )
                {
                    return cellData;
                }
            }
        }

        return null;
    }


    /**
     * Retrieves the table cell at the supplied indices
     * 
     * @param rowIndex The row index of the cell
     * @param colIndex The col index of the cell
     * 
     * @return The cell node at the supplied position
     * 
     * @see #setTableCellInfo
     * @see #getTableCellInfoAt
     */
    public NodeType getCellNodeAt( int rowIndex, int colIndex )
    {
        TableCellInfo<NodeType> cellInfo = getTableCellInfoAt( rowIndex, colIndex );
        if ( cellInfo != null )
        {
            return cellInfo.getCellNode();
        }

        return null;
    }


    /**
     * Retrieves the row node of the table row at the supplied row index. If the
     * current instance of the class represents column-based table layout then
     * the return value is always null.
     * 
     * @param rowIndex The row index
     * 
     * @return The corresponding row node for the row at the supplied row index,
     * or null if there is no such node for that row index, or invalid row index
     * has been supplied
     * 
     * @see #setTableCellInfo
     * @see #setGroupNodeAt
     */
    public NodeType getRowNodeAt( int rowIndex )
    {
        if ( m_TableType != Type.ROW_BASED )
        {
            return null;
        }

        return getGroupNodeAt( rowIndex );
    }


    /**
     * Retrieves the index of the cell row node in the table
     * 
     * @param rowNode the row node which corresponding row index is requested
     * 
     * @return The index of the corresponding row node, or -1 if this row node
     * does not exist.
     * 
     * @see #setTableCellInfo
     * @see #setRowNodeAt
     */
    public int getRowIndex( NodeType rowNode )
    {
        if ( m_TableType != Type.ROW_BASED )
        {
            return -1;
        }

        return getGroupIndex( rowNode );
    }


    /**
     * This scans the cell nodes of one column by identity and returns the first row whose node,
     * spanned ones included, is cellNode, or -1 if none is found.
     */
    public int getRowIndex( int colIndex, NodeType cellNode )
    {
        // For a ROW_BASED layout this is the full row count, and getTableCellInfoAt's bounds
        // checks absorb short rows.
        int rowCount = getRowCount( colIndex );

        for ( int i = 0; i < rowCount; ++i )
        {
            NodeType currCellNode = getCellNodeAt( i, colIndex );

            if ( currCellNode == cellNode )
            {
                return i;
            }
        }

        return -1;
    }


    /**
     * Retrieves the col node of the table col at the supplied col index. If the
     * current instance of the class represents row-based table layout then
     * the return value is always null.
     * 
     * @param colIndex The col index
     * 
     * @return The corresponding col node for the col at the supplied col index,
     * or null if there is no such node for that column index, or invalid column
     * index has been supplied
     * 
     * @see #setTableCellInfo
     * @see #setGroupNodeAt
     */
    public NodeType getColNodeAt( int colIndex )
    {
        if ( m_TableType != Type.COLUMN_BASED )
        {
            return null;
        }

        return getGroupNodeAt( colIndex );
    }


    /**
     * This mirrors getRowIndex(int, NodeType) along a single row.
     */
    public int getColIndex( int rowIndex, NodeType cellNode )
    {
        int colCount = getColCount( rowIndex );

        for ( int i = 0; i < colCount; ++i )
        {
            NodeType currCellNode = getCellNodeAt( rowIndex, i );

            if ( currCellNode == cellNode )
            {
                return i;
            }
        }

        return -1;
    }


    /**
     * Retrieves the index of the cell column node in the table
     * 
     * @param colNode The column node index of which is requested
     * 
     * @return The index of the corresponding column node, or -1 if this column
     * node does not exist.
     * 
     * @see #setTableCellInfo
     * @see #setColNodeAt
     */
    public int getColIndex( NodeType colNode )
    {
        if ( m_TableType != Type.COLUMN_BASED )
        {
            return -1;
        }

        return getGroupIndex( colNode );
    }


    /**
     * Retrieves the number of rows for the connected table layout. In the
     * COLUMN_BASED type, the number of rows varies depending on the column
     * index.
     * 
     * @param colIndex The col index at which position the number of rows is
     * requested. The value is discarded for the ROW_BASED type
     * 
     * @return The number of rows at that current column index, or the total
     * number of rows for the ROW_BASED type
     * 
     * @see #setTableCellInfo
     */
    public int getRowCount( int colIndex )
    {
        switch ( m_TableType )
        {
            case ROW_BASED:
                return m_CellGroups.size();
            case COLUMN_BASED:
                // colIndex must be a valid group index; out of range, this throws and does not
                // return 0.
                return m_CellGroups.get( colIndex ).cellGroup.size();
            default:
                return 0;
        }
    }


    /**
     * Retrieves the number of rows for the connected table layout. In the
     * COLUMN_BASED type of the layout, the count will be equal to the length of
     * the longest column group, so some of the cells might not be defined. To
     * get the count for a specific column, use getRowCount(int).
     * 
     * @return The total number of rows, for the COLUMN_BASED this is equal to
     * the length of the longest column. Still there may be empty cells - in the
     * COLUMN_BASED case.
     * 
     * @see #setTableCellInfo
     * @see #getRowCount(int)
     */
    public int getRowCount()
    {
        switch ( m_TableType )
        {
            case ROW_BASED:
                return m_CellGroups.size();
            case COLUMN_BASED:
                return m_MaxCellGroupLength;
            default:
                return 0;
        }
    }


    /**
     * Retrieves the number of columns for the connected table layout. In the
     * ROW_BASED type, the number of columns varies depending on the row index.
     * 
     * @param rowIndex The row index at which position the number of columns is
     * requested. The value is discarded for the COLUMN_BASED type
     * 
     * @return The number of columns at that current row index. If the class is
     * of the ROW_BASED type, then the data is returned depending on the rowIndex
     * otherwise the rowIndex is discarded and the total number of columns is
     * returned.
     * 
     * @see #setTableCellInfo
     */
    public int getColCount( int rowIndex )
    {
        switch ( m_TableType )
        {
            case ROW_BASED:
                // rowIndex must be a valid group index; out of range, this throws.
                return m_CellGroups.get( rowIndex ).cellGroup.size();
            case COLUMN_BASED:
                return m_CellGroups.size();
            default:
                return 0;
        }
    }


    /**
     * Retrieves the number of columns for the connected table layout. In the
     * ROW_BASED type of the layout, the count will be equal to the number of
     * columns of the longest row, so some of the cells might not be defined.
     * To get the count for a specific row, use getColCount(int).
     * 
     * @return The total number of columns, for the ROW_BASED this is equal to
     * the number of columns in the longest row. On the other hand there may be
     * empty cells - in the ROW_BASED case.
     * 
     * @see #setTableCellInfo
     * @see #getColCount(int)
     */
    public int getColCount()
    {
        switch ( m_TableType )
        {
            case ROW_BASED:
                return m_MaxCellGroupLength;
            case COLUMN_BASED:
                return m_CellGroups.size();
            default:
                return 0;
        }
    }


    /**
     * Helper method to print the data table to the standard output. This
     * method is used for debug purposes.
     */
    public void print()
    {
        // For a COLUMN_BASED layout getColCount ignores i and getRowNodeAt is always null, so
        // every row prints the total column count and a null row node.
        for ( int i = 0, size = getRowCount(); i < size; ++i )
        {
            int sz = getColCount( i );
            System.out.println( "Row obj: " + getRowNodeAt( i ) );
            for ( int j = 0; j < sz; ++j )
            {
                TableCellInfo cellInfo = getTableCellInfoAt( i, j );
                final String data = cellInfo == null ? "null" : ( "" + cellInfo.getCellNode() );
                System.out.println( "Row: " + i + " Col: " + j + " data: " + data );
            }

        }
    }


    /**
     * Utility function for setting the table row node. The method will work
     * only if the class represents ROW_BASED layout.
     * 
     * @param rowNode The row node at the specified row index
     * @param rowIndex The index of the row at which the supplied node is set
     */
    public void setRowNodeAt( NodeType rowNode, int rowIndex )
    {
        // The check runs only when assertions are enabled. Without them a wrong-type call still
        // stores the node as a group node.
        assert ( m_TableType == Type.ROW_BASED );
        setGroupNodeAt( rowNode, rowIndex );
    }


    /**
     * Utility function for setting the table col node. The method will work
     * only if the class represents COLUMN_BASED layout.
     * 
     * @param colNode The col node - i.e. a table column node
     * @param colIndex The col index for this table column
     */
    public void setColNodeAt( NodeType colNode, int colIndex )
    {
        assert ( m_TableType == Type.COLUMN_BASED );
        setGroupNodeAt( colNode, colIndex );
    }


    /**
     * Sets the group node at the supplied index. Depending on the type of the
     * table the index is interpreted as row or col index. For example if the
     * table is ROW_BASED, then the index will represent the row index of the
     * supplied node.
     * 
     * @param groupRootNode The root node for the group.
     * @param index The index of this group node - the index depends on the type
     * of the table.
     */
    public void setGroupNodeAt( NodeType groupRootNode, int index )
    {
        // The index must lie within the group count fixed by the constructor; out of range,
        // List.get throws.
        CellGroupData group = m_CellGroups.get( index );
        group.cellGroupNode = groupRootNode;
    }


    /**
     * Utility function for setting specific cell data so that it can be
     * retrieved using {@link #getTableCellInfoAt}, {@link #getCellNodeAt}.
     * 
     * @param cellInfo The actual cell info that is set in the data cell
     * 
     * @see #getTableCellInfoAt
     * @see #getCellNodeAt
     */
    public void setTableCellInfo( TableCellInfo<NodeType> cellInfo )
    {
        // This is enforced only with assertions enabled; otherwise cells are stored regardless of
        // the flag.
        assert ( canHaveCells() );

        int rowGroup = 0;
        int colGroup = 0;

        switch ( m_TableType )
        {
            case ROW_BASED:
                rowGroup = cellInfo.getRowIndex();
                colGroup = cellInfo.getColIndex();
                break;
            case COLUMN_BASED:
                rowGroup = cellInfo.getColIndex();
                colGroup = cellInfo.getRowIndex();
                break;
            default:
                return;
        }

        // The target group must already exist, so the group index must be below the constructor's
        // groupCount. Within the group, missing positions are padded with nulls.
        CellGroupData group = m_CellGroups.get( rowGroup );
        ensureSize( colGroup, group.cellGroup );
        // An existing cell at the same position is replaced silently.
        group.cellGroup.set( colGroup, cellInfo );

        // For example, setting a cell at position 4 of an empty group pads it to size 5 and raises
        // the maximum to at least 5.
        m_MaxCellGroupLength = Math.max( m_MaxCellGroupLength, group.cellGroup.size() );
    }


    // ==========================================================================
    // PRIVATE DATA / METHODS
    // ==========================================================================

    /**
     * Utility method for retrieving the index of the supplied group node
     * 
     * @param groupRootNode The group node that is being searched
     * 
     * @return The index of the group node, or -1 if no such node exists
     */
    private int getGroupIndex( NodeType groupRootNode )
    {
        // The match is by identity, and the first matching group wins.
        for ( int i = 0, size = m_CellGroups.size(); i < size; ++i )
        {
            NodeType tmpGrpNode = m_CellGroups.get( i ).cellGroupNode;
            if ( tmpGrpNode == groupRootNode )
            {
                return i;
            }
        }
        return -1;
    }


    /**
     * Utility method for retrieving the group node at the specified index. The
     * index may represent either row index or col index, depending on the type
     * of the instance of the class.
     * 
     * @param index The index at which the group node will be asked for
     * 
     * @return The group node at that index, or null if the index is out of
     * range or no node has been set.
     */
    private NodeType getGroupNodeAt( int index )
    {
        if ( index < 0 || index >= m_CellGroups.size() )
        {
            return null;
        }
        else
        {
            return m_CellGroups.get( index ).cellGroupNode;
        }
    }


    /**
     * Pads the collection with nulls until the given index is valid.
     */
    protected static void ensureSize( int size, Collection coll )
    {
        // After the loop the collection size is at least size + 1, so index "size" is valid for
        // set. For example, an empty list with size 2 becomes [null, null, null].
        while ( coll.size() <= size )
        {
            coll.add( null );
        }
    }


    // ==========================================================================
    // CLASS DATA / METHODS
    // ==========================================================================

    /**
     * The row cluster nodes - either table row nodes, or col group nodes
     */
    private final List<CellGroupData> m_CellGroups;

    /**
     * This stays null until setCellGroups is called; after that it replaces the list derived from
     * the group nodes.
     */
    private List<TableCellGroupInfo<NodeType>> m_CellGroupsInfos;

    /**
     * The longest group length seen so far. This value holds the maximum size
     * among all the cell groups.
     * 
     * m_CellGroups = [[c, c, c],[],[]] will have the value 3 m_CellGroups = [] =>
     * 0 m_CellGroups = [[],[],[]] => 0
     * 
     */
    private int m_MaxCellGroupLength;

    /**
     * The type of the table layout. With Type.ROW_BASED each group is a row
     * containing its cells; with Type.COLUMN_BASED each group is a column
     * containing its cells. The getRowCount / getColCount methods interpret the
     * groups according to this type.
     */
    private final Type m_TableType;

    /**
     * True if cell infos may be set on this instance. False otherwise
     */
    private final boolean m_CanHaveCells;

    /**
     * The table node that is represented by this instance of the class - for
     * example, if there is a table, then the table instance would be put in
     * here.
     */
    private final NodeType m_TableNode;

}
