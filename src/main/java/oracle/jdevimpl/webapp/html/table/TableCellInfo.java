package oracle.jdevimpl.webapp.html.table;

/**
 * 
 * The TableCellInfo class is used to represent the table cell abstraction. It
 * is used instead of the actual DOM element in order to support the row, col
 * span functionality. <br>
 * <br>
 * The class also retains its row |(Row, Col)| column indices in the resulting
 * table. That is if this table cell is located at row 2 and col 3 position in
 * the table then the row and col indices are given by (2,3)
 */
public class TableCellInfo<NodeType>
{
    /**
     * The spanning state of a cell in one direction.
     */
    public enum Spanning
    {
        /** The cell is not spanning */
        NONE,
        /**
         * The cell is spanning from that position, e.g. cell with rowSpan = 2,
         * then it spans = FROM in the row, row + 1 positions
         */
        FROM,
        /**
         * The cell is spanning into that position, e.g. cell with rowSpan = 2,
         * then it spans = FROM in the row, row + 1 positions. So the row + 1
         * cell will have rowSpan = INTO because it is spanning into this
         * position
         */
        INTO
    }


    /**
     * Constructor
     * 
     * @param rowIndex The row index for the actual table cell abstraction
     * @param colIndex The col index of the actual table cell abstraction
     */
    public TableCellInfo( int rowIndex, int colIndex )
    {
        // The indices are fixed for the lifetime of the instance; only the spanning state, the
        // span sizes, the spanning link and the node can change later.
        _mRowIndex = rowIndex;
        _mColIndex = colIndex;
    }


    /**
     * Retrieves the column index for the cell represented by this class.
     * 
     * @return The column index which is an integer within the [0, (*,C)] range,
     * where * represents the value of the RowIdx for the specific instance of
     * the TableCellInfo class
     */
    public int getColIndex()
    {
        return _mColIndex;
    }


    /**
     * Retrieves the row index for the cell represented by this class.
     * 
     * @return The row index which is an integer within the [0, (R,*)] range,
     * where * represents the value of the ColIndex for the specific instance of
     * the TableCellInfo class
     */
    public int getRowIndex()
    {
        return _mRowIndex;
    }


    /**
     * Retrieves the column spanning of the cell represented by this class.
     * 
     * @return The column spanning of the cell
     * 
     * @see Spanning
     * @see #setColSpanning(Spanning)
     */
    public Spanning getColSpanning()
    {
        return _mColSpanning;
    }


    /**
     * Retrieves the row spanning of the cell represented by this class.
     * 
     * @return The row spanning of the cell
     * 
     * @see Spanning
     * @see #setRowSpanning(Spanning)
     */
    public Spanning getRowSpanning()
    {
        return _mRowSpanning;
    }


    /**
     * Retrieves the row span of the cell represented by this class.
     * 
     * @return The row span of the cell. For example if the cell spans 2 rows,
     * it will have rowSpan equal to 2. If the cell spans into another cell, the
     * row span of that cell is returned.
     * 
     * @see #setRowColSpan(int, int)
     */
    public int getRowSpan()
    {
        // A cell that spans into another reports the span of the cell at the end of its chain, so
        // every covered position reports the same span as the origin cell. For example, a cell at
        // (2,3) with rowSpan 3 gives 3 for positions (3,3) and (4,3) as well.
        TableCellInfo<NodeType> spanningTableCellInfo = getSpanningTableCellInfo();
        if ( spanningTableCellInfo != null )
        {
            return spanningTableCellInfo.getRowSpan();
        }
        // This is reached only when no spanning cell is linked, and it then returns the value
        // stored by setRowColSpan, which defaults to 1.
        return _mRowSpan;
    }


    /**
     * Retrieves the col span of the cell represented by this class.
     * 
     * @return The col span of the cell. The colSpan is given in terms of the
     * cell dimensions in the grid. For example if the cell spans two columns,
     * it will have colSpan equal to 2. If the cell spans into another cell, the
     * col span of that cell is returned.
     * 
     * @see #setRowColSpan(int, int)
     */
    public int getColSpan()
    {
        // This mirrors getRowSpan: covered positions delegate to the last cell in the chain, so
        // the column span is reported once, by the origin cell.
        TableCellInfo<NodeType> spanningTableCellInfo = getSpanningTableCellInfo();
        if ( spanningTableCellInfo != null )
        {
            return spanningTableCellInfo.getColSpan();
        }
        return _mColSpan;
    }


    /**
     * Retrieves the spanning table cell info of this cell. The chain of
     * spanning cell infos is followed recursively, so the returned instance is
     * the last one in the chain.
     * 
     * @return The spanning table cell info to which this cell is spanning, or
     * null if there is none.
     * 
     */
    public TableCellInfo<NodeType> getSpanningTableCellInfo()
    {
        // The chain is resolved recursively down to its last link. A cycle in the links would
        // recurse without end, so links must always point towards the origin cell.
        if ( _mSpanningCellInfo != null )
        {
            TableCellInfo<NodeType> nextSpanningCellInfo = _mSpanningCellInfo.getSpanningTableCellInfo();
            if ( nextSpanningCellInfo != null )
            {
                // A deeper link exists, so the last one in the chain wins over the direct
                // neighbour.
                return nextSpanningCellInfo;
            }
        }

        // This is either the direct link, when that link has no further link of its own, or null
        // when this cell has no link.
        return _mSpanningCellInfo;
    }


    /**
     * The column base index for this table cell abstraction. If the abstraction
     * represents a cell that is spanning into from another cell in column
     * direction, then the method returns the colIndex of the cell it is
     * spanning from. <br>
     * <br>
     * For example the cell at position (2,3) has rowColSpan = 3 in both row and
     * col direction. Then the cell at position (4, 4) will also be represented
     * by {@link TableCellInfo} instance and for it getBaseColIndex will return 3
     * and getBaseRowIndex will return 2
     * 
     * @return The col base index for the current table cell info. If the cell
     * info does not span into any cell, the return value is the same as the one
     * from {@link #getColIndex}
     * 
     * @see #getColIndex
     * @see #getColSpan
     */
    public int getBaseColIndex()
    {
        // An INTO cell must have a spanning cell set; otherwise dereferencing null here throws.
        // Any other spanning value ignores the link and uses the cell's own index.
        return _mColSpanning == Spanning.INTO ? getSpanningTableCellInfo().getColIndex() : getColIndex();
    }


    /**
     * The row base index for this table cell abstraction. If the abstraction
     * represents a cell that is spanning into from another cell in row
     * direction, then the method returns the rowIndex of the cell it is
     * spanning from. <br>
     * <br>
     * For example the cell at position (2,3) has rowColSpan = 3 in both row and
     * col direction. Then the cell at position (4, 4) will also be represented
     * by {@link TableCellInfo} instance and for it getBaseColIndex will return 3
     * and getBaseRowIndex will return 2
     * 
     * @return The row base index for the current table cell info. If the cell
     * info does not span into any cell, the return value is the same as the one
     * from {@link #getRowIndex}
     * 
     * @see #getRowIndex
     * @see #getRowSpan
     */
    public int getBaseRowIndex()
    {
        // As in getBaseColIndex, INTO requires a non-null spanning cell. The row and column
        // directions are checked separately, so a cell can be INTO in one direction and NONE in
        // the other.
        return _mRowSpanning == Spanning.INTO ? getSpanningTableCellInfo().getRowIndex() : getRowIndex();
    }


    /**
     * The non spanned cell node that this data represents
     * 
     * @return The non spanned cell node. This method returns the actual node
     * that this abstraction represents, without spanning, as saved by the
     * setCellNode method, or null if none was set.
     * 
     * @see #getCellNode
     */
    public NodeType getNonSpannedCellNode()
    {
        return _mCellNode;
    }


    /**
     * The cell node that this data represents
     * 
     * @return The cell node. This method returns the actual node that this
     * abstraction represents either directly or its base cell, from which it is
     * spanning into. If the cell is not spanning into another one, the node
     * saved by the setCellNode method is returned, or null if none was set.
     * 
     * @see #getNonSpannedCellNode
     */
    public NodeType getCellNode()
    {
        // INTO in either direction hands the node request to the origin cell. As a result, covered
        // positions return the origin's node and not any node stored on themselves.
        return ( _mRowSpanning == Spanning.INTO || _mColSpanning == Spanning.INTO ) ? getSpanningTableCellInfo().getCellNode() : _mCellNode;
    }


    /**
     * Sets the row col spanning detail to the cell info.
     * 
     * @param rowSpanning The spanning detail in row direction
     * @param colSpanning The spanning detail in col direction
     */
    public void setRowColSpanning( Spanning rowSpanning, Spanning colSpanning )
    {
        // The row spanning is set first, then the column spanning. Neither setter validates its
        // value or affects the other direction.
        setRowSpanning( rowSpanning );
        setColSpanning( colSpanning );
    }


    /**
     * Set the row spanning of the cell to the supplied value
     * 
     * @param rowSpanning The new row spanning value
     * 
     * @see #getRowSpanning()
     */
    public void setRowSpanning( Spanning rowSpanning )
    {
        _mRowSpanning = rowSpanning;
    }


    /**
     * Set the column spanning of the cell to the supplied value
     * 
     * @param colSpanning The new column spanning value
     * 
     * @see #getColSpanning()
     */
    public void setColSpanning( Spanning colSpanning )
    {
        _mColSpanning = colSpanning;
    }


    /**
     * Sets the row col span of the cell represented by this class.
     * 
     * @param rowSpan The row span of the cell.
     * @param colSpan The col span of the cell.
     * 
     * @see #getRowSpan()
     * @see #getColSpan()
     */
    public void setRowColSpan( int rowSpan, int colSpan )
    {
        // The values are stored as given, with no range check. They take effect only when no
        // spanning cell is linked, because otherwise getRowSpan and getColSpan delegate.
        _mRowSpan = rowSpan;
        _mColSpan = colSpan;
    }


    /**
     * Sets the spanning cell info for this cell info (if any)
     * 
     * @param spanningCellInfo The new spanning table cell info
     * 
     * @see #getSpanningTableCellInfo()
     */
    public void setSpanningTableCellInfo( TableCellInfo<NodeType> spanningCellInfo )
    {
        // Passing null removes the link. A cell that is still marked INTO will then throw in
        // getBaseRowIndex, getBaseColIndex and getCellNode.
        _mSpanningCellInfo = spanningCellInfo;
    }


    /**
     * Sets the actual cell node that this data represents
     * 
     * @param cellNode The actual cell node that this instance of the data
     * represents
     * 
     * @see #getCellNode()
     * @see #getNonSpannedCellNode()
     */
    public void setCellNode( NodeType cellNode )
    {
        _mCellNode = cellNode;
    }


    @Override
    public String toString()
    {
        // This calls the base index getters, so an INTO cell with no linked spanning cell throws
        // even while it is only being printed.
        return "(" + getRowIndex() + ", " + getColIndex() + ")" + " [" + getRowSpanning() + ", " + getColSpanning() + "]" + " span(" + getRowSpan() + ", " + getColSpan() + ")" + " base(" + getBaseRowIndex() + ", " + getBaseColIndex() + ")";
    }


    // ==========================================================================
    // CLASS DATA / METHODS
    // ==========================================================================

    /**
     * The col span - in actual columns, i.e. the number of columns this cell
     * covers
     */
    private int _mColSpan = 1;

    /**
     * The row span - in actual rows, i.e. the number of rows this cell covers
     */
    private int _mRowSpan = 1;

    /**
     * Both directions start as NONE, so a new cell resolves its base indices and its node from
     * itself.
     */
    private Spanning _mColSpanning = Spanning.NONE;
    private Spanning _mRowSpanning = Spanning.NONE;

    /**
     * The col index of the cell represented by this node in the correct cell
     * dimensions layout in the table
     */
    private final int _mColIndex;

    /**
     * The Row index of the cell represented by this node in the correct cell
     * dimensions layout in the table
     */
    private final int _mRowIndex;

    /**
     * The cell info from which this one is spanning into
     */
    private TableCellInfo<NodeType> _mSpanningCellInfo;

    /**
     * The node representing the table cell - if no spanning, then the actual
     * cell node
     */
    private NodeType _mCellNode;

}
