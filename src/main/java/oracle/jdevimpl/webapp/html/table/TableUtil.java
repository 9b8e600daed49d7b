package oracle.jdevimpl.webapp.html.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.TransactionOptions;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TableUtil {


    /////////////////////////////////////////////////////////////////////////////////
    //                            Table Info methods
    /////////////////////////////////////////////////////////////////////////////////

    public static boolean isTable(AbstractModel model, Node node) {
        WebAppMetadataResolver resolver = 
            (WebAppMetadataResolver)model.getXmlMetadataResolver();

        return resolver.isTable(node);
    }

    public static boolean isColumn(AbstractModel model, Node node) {
        WebAppMetadataResolver mdResolver =
            (WebAppMetadataResolver) model.getXmlMetadataResolver();
        Node table = findTable(mdResolver, node);

        if (table != null) {
            List<XmlKey> columnKeys = getColumns(mdResolver, table);
            // The table's namespace is used to build the column keys, so a node whose key is in
            // another namespace never matches.
            return columnKeys.contains(model.getNodeXmlKey(node));
        }

        return false;
    }

    public static Node findTable(AbstractModel model, Node node) {
        WebAppMetadataResolver resolver =
            (WebAppMetadataResolver) model.getXmlMetadataResolver();
        return findTable(resolver, node);
    }

    public static Node findTable(WebAppMetadataResolver mdResolver, Node node) {
        // The node itself is tested first, so a table node returns itself. The search stops at the
        // document root and returns null there.
        while (node != null) {
            if (mdResolver.isTable(node))
                return node;

            node = node.getParentNode();
        }
        return null;
    }


    //---------------------------------------------------------------------------
    // Methods returning row, column and cell metadata information as XmlKeys
    //---------------------------------------------------------------------------


    public static List<XmlKey> getRows(WebAppMetadataResolver mdResolver,
                                       Node table) {
        List rowNames = mdResolver.getRowNames(table);
        return convertNamesToXmlKeys(rowNames, table.getNamespaceURI());
    }

    public static List<XmlKey> getRows(WebAppMetadataResolver mdResolver,
                                       XmlKey tableKey) {
        List rowNames = mdResolver.getRowNames(tableKey);
        return convertNamesToXmlKeys(rowNames, tableKey.getTargetNamespace());
    }

    public static List<XmlKey> getRowGroups(WebAppMetadataResolver mdResolver,
                                            Node table) {
        List rowGroupNames = mdResolver.getRowGroupNames(table);
        return convertNamesToXmlKeys(rowGroupNames, table.getNamespaceURI());
    }

    public static List<XmlKey> getRowGroups(WebAppMetadataResolver mdResolver,
                                            XmlKey tableKey) {
        List rowGroupNames = mdResolver.getRowGroupNames(tableKey);
        return convertNamesToXmlKeys(rowGroupNames, tableKey.getTargetNamespace());
    }

    public static List<XmlKey> getColumns(WebAppMetadataResolver mdResolver,
                                          Node table) {
        List columnNames = mdResolver.getColumnNames(table);
        return convertNamesToXmlKeys(columnNames, table.getNamespaceURI());
    }

    public static List<XmlKey> getColumns(WebAppMetadataResolver mdResolver,
                                          XmlKey tableKey) {
        List columnNames = mdResolver.getColumnNames(tableKey);
        return convertNamesToXmlKeys(columnNames, tableKey.getTargetNamespace());
    }

    public static List<XmlKey> getColumnGroups(WebAppMetadataResolver mdResolver,
                                               Node table) {
        List columnGroupNames = mdResolver.getColumnGroupNames(table);
        return convertNamesToXmlKeys(columnGroupNames, table.getNamespaceURI());
    }

    public static List<XmlKey> getColumnGroups(WebAppMetadataResolver mdResolver,
                                               XmlKey tableKey) {
        List columnGroupNames = mdResolver.getColumnGroupNames(tableKey);
        return convertNamesToXmlKeys(columnGroupNames, tableKey.getTargetNamespace());
    }

    public static List<XmlKey> getCells(WebAppMetadataResolver mdResolver, 
                                        Node table) {
        List cellNames = mdResolver.getCellNames(table);
        return convertNamesToXmlKeys(cellNames, table.getNamespaceURI());
    }

    public static List<XmlKey> getCells(WebAppMetadataResolver mdResolver, 
                                        XmlKey tableKey) {
        List cellNames = mdResolver.getCellNames(tableKey);
        return convertNamesToXmlKeys(cellNames, tableKey.getTargetNamespace());
    }

    /**
     * Converts list of element names into a list of element XmlKeys. Element
     * names are relative to the specified namespace.
     *
     * @param names  list of element names
     * @param elementNamespace namespace 
     *
     * @return list of XmlKeys
     */

    private static List<XmlKey> convertNamesToXmlKeys(List names, 
                                                      String elementNamespace) {
        // This returns the shared immutable empty list, so callers must not add to the result.
        if (names.isEmpty())
            return Collections.EMPTY_LIST;

        // Each name is made into an element key in the given namespace, keeping the resolver's
        // order.
        List<XmlKey> keys = new LinkedList<XmlKey>();
        Iterator iter = names.iterator();

        while (iter.hasNext()) {
            keys.add(ImmutableXmlKey.createElementKey(
                            elementNamespace, (String) iter.next()));
        }

        return keys;
    }


    //--------------------------------------------------------------------------
    // Methods for checking whether XmlKey or a node represents a table element
    // (row, cell, column).
    //--------------------------------------------------------------------------

    /**
     * Returns table key if this key represents an element which is a row or a column in some table
     *
     * @param resolver
     * @param key
     *
     * @return a table element which has the element corresponding to the key defined as row or column
     */
    public static XmlKey findRowOrColumnTableKey(WebAppMetadataResolver resolver,
                                                XmlKey key) {

        if (key.getNodeType() == Node.ELEMENT_NODE) {
            String elementName = key.getLocalName();
            String ns = key.getTargetNamespace();

            // The grammar is looked up by the key's namespace. A namespace with no grammar, or a
            // non-element key, returns null.
            Grammar gr = resolver.getContext().getGrammarResolver().getGrammarForNamespace(ns);
            if (gr != null) {
                // The first table definition in grammar order that lists the local name as a row
                // or column wins. A name used by several table elements maps to the first one
                // only.
                for (Object el : gr.getElementDefs()) {
                    XmlKey elKey = ImmutableXmlKey.createElementKey((((ElementDef)el).getQualifiedName()));
                    // Only the local name is compared against the row and column names.
                    if (resolver.isTable(elKey) &&
                        (resolver.getRowNames(elKey).contains(elementName) ||
                         resolver.getColumnNames(elKey).contains(elementName))
                       )
                        return elKey;
                }
            }
        }
        return null;
    }

    /**
     * Returns whether this key relates to an element which is a row in this table
     *
     * @param resolver
     * @param key
     *
     * @return
     */
    public static boolean isTableRow(WebAppMetadataResolver resolver, 
                                     XmlKey key) {
        XmlKey tableKey = findRowOrColumnTableKey(resolver, key);
        if (tableKey != null) {
            String elementName = key.getLocalName();
            // A name that is both a row and a column of the found table counts as a row here and
            // as a column in isTableColumn.
            return resolver.getRowNames(tableKey).contains(elementName);
        }

        return false;
    }

    /**
     * Returns whether this key relates to an element which is a column in this table
     *
     * @param resolver
     * @param key
     *
     * @return
     */
    public static boolean isTableColumn(WebAppMetadataResolver resolver, 
                                         XmlKey key) {
        XmlKey tableKey = findRowOrColumnTableKey(resolver, key);
        if (tableKey != null) {
            String elementName = key.getLocalName();
            return resolver.getColumnNames(tableKey).contains(elementName);
        }

        return false;
    }


    //--------------------------------------------------------------------------
    // Methods for getting table cell information
    //--------------------------------------------------------------------------


    /**
     * Returns full information about table cells layout in grid. This info is used to map
     * row/column to cell nodes and when select row/column to highlight cells which belong to row/column
     *
     * @param mdResolver
     * @param table
     *
     * @return information about layout of cells in table
     */
    public static TableCellsInfo<Node> getTableCellsInfo(WebAppMetadataResolver mdResolver,
                                                         Node table) {
                                                
        assert (mdResolver.isTable(table)) : "node is not marked as table by metadata";

        // The type is COLUMN_BASED only when column names exist and no row names do. When both
        // exist, or neither does, the grid is row based.
        TableCellsInfo.Type tableType = TableCellsInfo.Type.ROW_BASED;
        List rowElementNames = mdResolver.getRowNames(table);
        List columnElementNames = mdResolver.getColumnNames(table);

        if (!(columnElementNames.isEmpty()) && rowElementNames.isEmpty())
            tableType = TableCellsInfo.Type.COLUMN_BASED;

        // With no cell names, the grid records only row or column nodes, and canHaveCells() is
        // false on the result.
        List<XmlKey> cellElements = getCells(mdResolver, table);
        List<TableCellGroupInfo<Node>> cellGroupsInfos = new ArrayList<TableCellGroupInfo<Node>>();
        // The flat list is in document order and its position gives the grid index. The nested
        // group tree goes into cellGroupsInfos as a side effect.
        Collection<Node> cellGroups = 
            tableType == TableCellsInfo.Type.ROW_BASED ?
            accumulateRows(mdResolver, table, cellGroupsInfos) :
            accumulateColumns(mdResolver, table, cellGroupsInfos);

        // new table info structure
        TableCellsInfo<Node> grid = new TableCellsInfo<Node>(tableType, !cellElements.isEmpty(), table, cellGroups.size());

        if (cellElements.isEmpty()) {
            // No cells, only row/column grouping

            // just remember cell group nodes. For instance in html cell groups are <tr> and position of
            // these nodes in table will define where every node is
            int cellGroupIndex = 0;
            // Each group's index is simply its place in document order, since there are no cells
            // to place.
            for (Node cellGroup : cellGroups) {
                grid.setGroupNodeAt(cellGroup, cellGroupIndex++);
            }
        } else {
            // Table has a set of cells inside its rows/columns
            int cellGroupIndex = 0;
            for (Node cellGroup : cellGroups) {
                Collection<Node> cells = accumulateCells(mdResolver, table, cellGroup, cellElements);

                // to place cells in right place in grid we need to process cells rect and determine how they fit into grid
                // 2 lines below are re-marking all spanned cells in upper row/column
                if (tableType == TableCellsInfo.Type.ROW_BASED) {
                    // This must run before positionCellsInRow. It fills the current row's slots
                    // covered by rowspans from above, so the placement search treats them as
                    // occupied and steps around them.
                    updateRowSpanningCellInfo(grid, cellGroupIndex);
                    positionCellsInRow(grid, cellGroup, cellGroupIndex, cells);
                } else {
                    // This must run before positionCellsInCol, for the same reason: slots covered
                    // by colspans from the left are filled first so cells are placed around them.
                    updateColSpanningCellInfo(grid, cellGroupIndex);
                    positionCellsInCol(grid, cellGroup, cellGroupIndex, cells);
                }

                // The index advances once per row or column node, even when that node holds no
                // cells.
                cellGroupIndex++;
            }
        }

        // If we have groups then bind the grid to the collected cell group tree.
        if (!cellGroupsInfos.isEmpty()) {
            // The group tree is set only when groups were found. Otherwise the grid keeps whatever
            // default its constructor gives.
            grid.setCellGroups(cellGroupsInfos);
        }

        return grid;
    }

    /**
     * Returns the cell information whose cell node is the specified node or one of its ancestors
     *
     * @param grid
     * @param node
     *
     * @return
     */
    public static TableCellInfo<Node> getTableCellInfoFromNode(TableCellsInfo<Node> grid, Node node) {
        int rowCount = grid.getRowCount();

        // This scans row by row and returns the first slot whose cell node is the node or one of
        // its ancestors. Slots without a cell node are skipped.
        for (int row = 0; row < rowCount; row++) {
            int columnCount = grid.getColCount(row);

            for (int column = 0; column < columnCount; column++) {
                TableCellInfo<Node> cellInfo = grid.getTableCellInfoAt(row, column);

                if (cellInfo != null && cellInfo.getCellNode() != null &&
                    DomUtils.isNodeOrDescendant(node, cellInfo.getCellNode())) {
                    return cellInfo;
                }
            }
        }
        return null;
    }


    /**
     * Returns row index within grid/table that corresponds to specified DOM node. If node is within a cell
     * then the row index of that cell is returned, otherwise the index of the row node containing the node.
     *
     * @param grid
     * @param node
     *
     * @return row index or -1 if not found
     */
    public static int getRowIndexFromNode(TableCellsInfo<Node> grid, Node node) {
        TableCellInfo<Node> cellInfo = getTableCellInfoFromNode(grid, node);

        // A node inside a cell gives that cell's origin row. For a spanning cell, that is its
        // first row.
        if (cellInfo != null) {
            return cellInfo.getRowIndex();
        } else {
            // This fallback matches row nodes directly. It covers tables whose rows have no cells,
            // and nodes that sit in a row but outside any cell.
            int rowCount = grid.getRowCount();

            for (int row = 0; row < rowCount; row++) {
                Node rowNode = grid.getRowNodeAt(row);

                if (rowNode != null && DomUtils.isNodeOrDescendant(node, rowNode))
                    return row;
            }
        }
        return -1;
    }

    /**
     * Returns col index within grid/table that corresponds to specified DOM node (it can be col/cell or computed for tableCellInfo)
     *
     * @param grid
     * @param node
     *
     * @return column index or -1 if not found
     */
    public static int getColIndexFromNode(TableCellsInfo<Node> grid, Node node) {
        TableCellInfo<Node> cellInfo = getTableCellInfoFromNode(grid, node);

        if (cellInfo != null) {
            return cellInfo.getColIndex();
        } else {
            // This fallback matches column nodes directly. It covers column-only tables and nodes
            // outside any cell.
            int colCount = grid.getColCount();

            for (int col = 0; col < colCount; col++) {
                Node colNode = grid.getColNodeAt(col);

                if (colNode != null && DomUtils.isNodeOrDescendant(node, colNode)) {
                    return col;
                }
            }
        }

        return -1;
    }

    /**
     * Returns TableCellGroupInfo whose cell group node is the specified node, searching the
     * cell group trees of the grid.
     *
     * @param grid
     * @param cellGroup
     *
     * @return
     */
    public static TableCellGroupInfo<Node> findCellGroupInfo(TableCellsInfo<Node> grid,
                                                             Node cellGroup) {
        // Only the first top-level group that contains the node is searched. A node outside every
        // group gives null.
        for (TableCellGroupInfo<Node> groupInfo : grid.getCellGroups()) {
            Node cellGroupNode = groupInfo.getCellGroupNode();

            if (cellGroupNode != null &&
                DomUtils.isNodeOrDescendant(cellGroup, cellGroupNode)) {
                return findCellGroupInfo(groupInfo, cellGroup);
            }
        }

        return null;
    }

    /**
     * Returns TableCellGroupInfo which contains cell group node. To get full list of node groups need to process subarray in method getCellGroupNodes.
     *
     * @param groupInfo
     * @param cellGroup
     *
     * @return
     */
    public static TableCellGroupInfo<Node> findCellGroupInfo(TableCellGroupInfo<Node> groupInfo,
                                                             Node cellGroup) {
        // The match is by identity. A group that only contains the node, with no nested group
        // matching it, returns null rather than itself.
        if (groupInfo.getCellGroupNode() == cellGroup) {
            return groupInfo;
        } else {
            for (TableCellGroupInfo<Node> nestedGroupInfo : groupInfo.getCellGroups()) {
                Node cellGroupNode = nestedGroupInfo.getCellGroupNode();

                // The search goes down one nested level per call, toward the innermost group whose
                // node contains cellGroup.
                if (cellGroupNode != null && DomUtils.isNodeOrDescendant(cellGroup, cellGroupNode)) {
                    return findCellGroupInfo(nestedGroupInfo, cellGroup);
                }
            }

            return null;
        }
    }

    /**
     * Returns full list of row/column nodes taking into account possible subarray in TableCellGroupInfo
     *
     * @param groupInfo
     *
     * @return
     */
    public static List<Node> getCellGroupNodes(TableCellGroupInfo<Node> groupInfo) {
        LinkedList<Node> cellGroupNodes = new LinkedList<Node>();
        collectCellGroupNodes(groupInfo, cellGroupNodes);
        return cellGroupNodes;
    }


    /**
     * Collects the leaf cell group nodes of the group tree
     *
     * @param groupInfo
     * @param cellGroupNodes
     */
    private static void collectCellGroupNodes(TableCellGroupInfo<Node> groupInfo,
                                              List<Node> cellGroupNodes) {
        List<TableCellGroupInfo<Node>> nestedGroupInfos = groupInfo.getCellGroups();

        // Only leaves are added, so a group that has nested groups contributes their nodes, not
        // its own.
        if (nestedGroupInfos.isEmpty()) {
            cellGroupNodes.add(groupInfo.getCellGroupNode());
        } else {
            for (TableCellGroupInfo<Node> nestedGroupInfo : nestedGroupInfos) {
                collectCellGroupNodes(nestedGroupInfo, cellGroupNodes);
            }
        }
    }


    /**
     * Returns whether the node is in an HTML namespace
     *
     * @param mdResolver
     * @param node
     *
     * @return
     */
    private static boolean isHtmlElement(WebAppMetadataResolver mdResolver,
                                         Node node) {
        return(NamespaceManager.getInstance().isHtmlNamespace(
                node.getNamespaceURI(),
                mdResolver.getContext().getGrammarResolver()));
    }

    /**
     * Returns whether the node is a JSF UI component
     *
     * @param mdResolver
     * @param node
     *
     * @return
     */
    private static boolean isJsfComponent(WebAppMetadataResolver mdResolver,
                                          Node node) {
        return mdResolver.isFacesUIComponent(node);
    }


    /**
     * Inner implementation of logic to put all cells nodes from one row into grid
     *
     * @param grid
     * @param rowNode
     * @param rowIndex
     * @param cells
     */
    private static void positionCellsInRow(TableCellsInfo grid,
                                          Node rowNode,
                                          int rowIndex,
                                          Collection<Node> cells) {
        grid.setRowNodeAt(rowNode, rowIndex);
        // This starts at -1 so the pre-increment below asks for column 0 for the first cell. Each
        // later cell asks for one past the previous cell's start column. Slots that a colspan or
        // an upper rowspan has filled are then skipped by findCellBoxPosInRow. For example, A with
        // colspan 2 at 0 fills 0..1, so B asks for 1 and lands at 2.
        int colPos = -1;

        for (Node cell : cells) {
            int colSpan = getColSpan(cell);
            // This increments before the search, so colPos is the previous cell's start column
            // plus one, not its end.
            colPos++;

            // find cell box in grid. there is possible to get conflict with set
            // of spanned cells above
            colPos = findCellBoxPosInRow(grid, rowIndex, colPos, colSpan);

            // add new cell box info
            TableCellInfo<Node> baseCellInfo = new TableCellInfo<Node>(rowIndex, colPos);
            // The origin slot is stored before the INTO slots, so a later lookup at colPos always
            // finds the origin cell info.
            grid.setTableCellInfo(baseCellInfo);
            baseCellInfo.setCellNode(cell);

            // adjust for rowspan/colspan
            int rowSpan = getRowSpan(cell);
            // Every spanned slot below also gets the origin's full rowSpan and colSpan, not a
            // remainder.
            baseCellInfo.setRowColSpan(rowSpan, colSpan);

            // mark row/column spanning
            if (rowSpan > 1) {
                baseCellInfo.setRowSpanning(TableCellInfo.Spanning.FROM);
            }

            if (colSpan > 1) {
                baseCellInfo.setColSpanning(TableCellInfo.Spanning.FROM);

                // mark the grid cells this cell spans into
                for (int i = 1; i < colSpan; i++) {
                    // These slots get no cell node of their own. They point back to baseCellInfo
                    // so lookups can reach the origin.
                    TableCellInfo<Node> spannedCellInfo =
                            new TableCellInfo<Node>(rowIndex, colPos + i);
                    grid.setTableCellInfo(spannedCellInfo);
                    // An origin that also spans rows keeps that row state on its colspan copies.
                    // updateRowSpanningCellInfo then carries them into the next row as well.
                    spannedCellInfo.setRowColSpanning(baseCellInfo.getRowSpanning(),
                                                      TableCellInfo.Spanning.INTO);
                    spannedCellInfo.setRowColSpan(rowSpan, colSpan);
                    spannedCellInfo.setSpanningTableCellInfo(baseCellInfo);
                }
            }
        }
    }

    /**
     * Method tries to find position in grid row to place another box with specified colspan.
     * If some cell info is not empty in the range colPos..colPos+colSpan then move 
     * starting col and check again and again. If there is a spot for cell with
     * this colspan defined by askingColPos then return it otherwise return after range.
     *
     * In this method we have row as a vertical axis and asking col pos as horizontal. We need
     * to put cell in table/grid and take into account possible spanned cell boxes in rows above and
     * in case of conflick ask for another pos till no conflict.
     *
     * @param grid occupied grid
     * @param rowIndex
     * @param askingColPos asking col position
     * @param colSpan colspan to accomodate in grid and adjust target position
     *
     * @return
     */
    protected static int findCellBoxPosInRow(TableCellsInfo grid,
                                            int rowIndex,
                                            int askingColPos,
                                            int colSpan) {
        // The search only moves right. On a conflict at offset count it jumps past the occupied
        // slot, not just one step. For example, colSpan 3 asked at column 2 with column 3 occupied
        // moves to 4 and checks 4..6. The loop ends only when colSpan consecutive slots in this
        // row read null.
        int potentialPos = askingColPos;
        while (true) {
            boolean canFit = true;

            for (int count = 0; count < colSpan; count++) {
                // try to place cell in range potentialPos..potentialPos+colSpan and check that it is free
                TableCellInfo tcellInfo =
                    grid.getTableCellInfoAt(rowIndex, potentialPos + count);
                // if we found non-free spot then try again in next iteration with new potentialPos
                if (tcellInfo != null) {
                    // Every slot up to and including potentialPos + count has been seen, so none
                    // of them can start a free run that the blocked slot would not also cut.
                    potentialPos += (count + 1);
                    canFit = false;
                    break;
                }
            }

            if (canFit)
                break;
        }

        return potentialPos;
    }


    /**
     * Method tries to find position in grid column to place another box with specified rowspan.
     * If some cell info is not empty in the range (rowPos), (rowPos+1) .. (rowPos+rowSpan) then move
     * starting row and check again and again. If there is a spot for cell with
     * this rowspan defined by askingRowPos then return it otherwise return position after range.
     *
     *
     * In this method we have column as a horizontal axis and askingRowPos as a vertical. We need
     * to put cell in table/grid and take into account possible spanned cell boxes in columns at left and
     * in case of conflict ask for another pos till no conflict.
     *
     * @param grid occupied grid
     * @param colIndex
     * @param askingRowPos asking rows position
     * @param rowSpan rowspan to accomodate in grid and adjust target row position
     *
     * @return actual row position that does not conflict with cells in other columns
     */
    protected static int findCellBoxPosInCol(TableCellsInfo grid,
                                            int colIndex,
                                            int askingRowPos,
                                            int rowSpan) {
        // This mirrors findCellBoxPosInRow with the axes swapped. For example, rowSpan 2 asked at
        // row 1 with row 1 occupied jumps to row 2 and checks rows 2..3. The loop ends only when
        // rowSpan consecutive slots in this column read null.
        int potentialPos = askingRowPos;
        while (true) {
            boolean canFit = true;

            for (int count = 0; count < rowSpan; count++) {
                // try to place cell in range potentialPos..potentialPos+rowSpan and check that it is free
                TableCellInfo tcellInfo =
                    grid.getTableCellInfoAt(potentialPos + count, colIndex);
                // if we found non-free spot then try again with new potentialPos
                if (tcellInfo != null) {
                    potentialPos += (count + 1);
                    canFit = false;
                    break;
                }
            }

            if (canFit)
                break;
        }

        return potentialPos;
    }


    /**
     * Inner implementation of logic to put all cells nodes from one col into grid
     *
     * @param grid
     * @param colNode
     * @param colIndex
     * @param cells
     */
    private static void positionCellsInCol(TableCellsInfo grid,
                                          Node colNode,
                                          int colIndex,
                                          Collection<Node> cells) {
        grid.setColNodeAt(colNode, colIndex);
        // This starts at -1 so the first cell asks for row 0. Later cells ask for one past the
        // previous cell's start row, and slots already filled by spans are skipped.
        int rowPos = -1;

        for (Node cell : cells) {
            int rowSpan = getRowSpan(cell);
            rowPos++;

            // find next available row position in this column
            rowPos = findCellBoxPosInCol(grid, colIndex, rowPos, rowSpan);

            // add new cell box info
            TableCellInfo<Node> baseCellInfo = new TableCellInfo<Node>(rowPos, colIndex);
            grid.setTableCellInfo(baseCellInfo);
            baseCellInfo.setCellNode(cell);

            // adjust for rowspan/colspan
            int colSpan = getColSpan(cell);
            baseCellInfo.setRowColSpan(rowSpan, colSpan);

            // mark row/column spanning
            if (colSpan > 1) {
                baseCellInfo.setColSpanning(TableCellInfo.Spanning.FROM);
            }

            if (rowSpan > 1) {
                baseCellInfo.setRowSpanning(TableCellInfo.Spanning.FROM);

                // mark the grid cells this cell spans into
                for (int i = 1; i < rowSpan; i++) {
                    TableCellInfo<Node> spannedCellInfo =
                            new TableCellInfo<Node>(rowPos + i, colIndex);
                    grid.setTableCellInfo(spannedCellInfo);
                    // The column spanning state is copied from the origin, so a cell spanning both
                    // ways keeps FROM on these slots. updateColSpanningCellInfo then extends them
                    // into later columns.
                    spannedCellInfo.setRowColSpanning(TableCellInfo.Spanning.INTO,
                                                      baseCellInfo.getColSpanning());
                    spannedCellInfo.setRowColSpan(rowSpan, colSpan);
                    spannedCellInfo.setSpanningTableCellInfo(baseCellInfo);
                }
            }
        }
    }


    /**
     * Marks cells of the current row which are spanned into by cells of previous rows (row based table)
     *
     * @param grid
     * @param ctRowIndex
     */
    private static void updateRowSpanningCellInfo(TableCellsInfo<Node> grid,
                                                  int ctRowIndex) {
        // Row 0 has no row above, so nothing can span into it.
        if (ctRowIndex == 0)
            return;

        // Only the previous row is read. A span over several rows is carried one row at a time,
        // through the INTO slots this method writes each pass.
        int size = grid.getColCount(ctRowIndex - 1);
        // check cells that are already in grid and have insets into this cell
        for (int i = 0; i < size; i++) {
            TableCellInfo<Node> cellInfo =
                grid.getTableCellInfoAt(ctRowIndex - 1, i);
            if (cellInfo != null) {
                switch (cellInfo.getRowSpanning()) {
                // The origin sits in the row directly above, so its span always reaches this row,
                // because rowSpan > 1 gives FROM.
                case FROM:
                    // cell is spanning into this row
                        assert(cellInfo.getRowSpan() > 1) : " spanned cell spans only one row";
                    TableCellInfo<Node> newCellInfo =
                            new TableCellInfo<Node>(ctRowIndex, i);
                    newCellInfo.setRowColSpanning(TableCellInfo.Spanning.INTO,
                                                  cellInfo.getColSpanning());
                    // This points at the origin, not at an intermediate slot, so every INTO slot
                    // of one cell resolves directly to it.
                    newCellInfo.setSpanningTableCellInfo(cellInfo);
                    grid.setTableCellInfo(newCellInfo);
                    break;
                case INTO:
                    TableCellInfo<Node> spanningCellInfo =
                            cellInfo.getSpanningTableCellInfo();
                    // This is the last row the origin covers. For example, an origin at row 1 with
                    // rowSpan 3 covers rows 1..3, so an INTO slot in row 2 still marks row 3 but
                    // one in row 3 does not mark row 4.
                    int lastSpannedIntoRow =
                        spanningCellInfo.getRowIndex() + spanningCellInfo.getRowSpan() -
                        1;

                    if (lastSpannedIntoRow >= ctRowIndex) {
                        // we also should mark this cell as spanned into row
                        newCellInfo = new TableCellInfo<Node>(ctRowIndex, i);
                        newCellInfo.setRowColSpanning(TableCellInfo.Spanning.INTO,
                                                      spanningCellInfo.getColSpanning());
                        newCellInfo.setSpanningTableCellInfo(spanningCellInfo);
                        grid.setTableCellInfo(newCellInfo);
                    }
                    break;
                default:
                }
            }
        }
    }


    /**
     * Marks cells of the current column which are spanned into by cells of previous columns (column based table)
     *
     * @param grid
     * @param ctColIndex
     */
    private static void updateColSpanningCellInfo(TableCellsInfo<Node> grid,
                                                  int ctColIndex) {
        // Column 0 has no column to its left, so nothing can span into it.
        if (ctColIndex == 0)
            return;

        // Only the previous column is read. A span over several columns is carried one column at a
        // time through the INTO slots written here.
        int size = grid.getRowCount(ctColIndex - 1);
        // check cells that are already in grid and have insets into this cell
        for (int i = 0; i < size; i++) {
            TableCellInfo<Node> cellInfo =
                grid.getTableCellInfoAt(i, ctColIndex - 1);

            if (cellInfo != null) {
                switch (cellInfo.getColSpanning()) {
                case FROM:
                    // cell is spanning into this column
                        assert(cellInfo.getRowSpan() > 1) : " spanned cell spans only one row";
                    TableCellInfo<Node> newCellInfo =
                            new TableCellInfo<Node>(i, ctColIndex);
                    newCellInfo.setRowColSpanning(cellInfo.getRowSpanning(),
                                                  TableCellInfo.Spanning.INTO);
                    newCellInfo.setSpanningTableCellInfo(cellInfo);
                    grid.setTableCellInfo(newCellInfo);
                    break;
                case INTO:
                    TableCellInfo<Node> spanningCellInfo =
                            cellInfo.getSpanningTableCellInfo();
                    // This is the last column the origin covers. For example, an origin at column
                    // 2 with colSpan 2 gives column 3, so the span stops before column 4.
                    int lastSpannedIntoCol =
                        spanningCellInfo.getColIndex() + spanningCellInfo.getColSpan() -
                        1;

                    if (lastSpannedIntoCol >= ctColIndex) {
                        // we also should mark this cell as spanned into column
                        newCellInfo = new TableCellInfo<Node>(i, ctColIndex);
                        newCellInfo.setRowColSpanning(spanningCellInfo.getRowSpanning(),
                                                      TableCellInfo.Spanning.INTO);
                        newCellInfo.setSpanningTableCellInfo(spanningCellInfo);
                        grid.setTableCellInfo(newCellInfo);
                    }
                    break;
                default:
                }
            }
        }   
    }


    /**
     * Returns the non-spanned cell nodes of a row, from left to right
     *
     * @param table
     * @param rowIndex
     *
     * @return
     */
    public static List<Node> accumulateCellsFromRow(TableCellsInfo<Node> table, int rowIndex) {
        List<Node> cells = new LinkedList<Node>();
        for (int col = 0; col < table.getColCount(rowIndex); col++) {
            TableCellInfo<Node> cell = table.getTableCellInfoAt(rowIndex, col);
            if (cell != null) {
                Node cellNode = cell.getNonSpannedCellNode();
                if (cellNode != null) {
                    cells.add(cellNode);
                }
            }
        }

        return cells;
    }

    /**
     * Collects the cell nodes found under startNode whose keys are among the given cell keys
     *
     * @param mdResolver
     * @param tableNode
     * @param startNode
     * @param cellKeys
     *
     * @return
     */
    private static List<Node> accumulateCells(WebAppMetadataResolver mdResolver,
                                              Node tableNode, 
                                              Node startNode,
                                              Collection<XmlKey> cellKeys) {
        List<Node> cells = new LinkedList<Node>();
        // Whether nested search is allowed depends on the table's namespace, not on startNode's.
        boolean inHtmlTable = isHtmlElement(mdResolver, tableNode);

        _accumulateCells(mdResolver, startNode, inHtmlTable, cellKeys, cells);

        return cells;
    }


    /**
     * Inner implementation details. In html tables non-html child elements are searched for nested cells too.
     *
     * @param mdResolver
     * @param parent
     * @param inHtmlTable
     * @param cellKeys
     * @param cells
     */
    private static void _accumulateCells(WebAppMetadataResolver mdResolver,
                                        Node parent, 
                                        boolean inHtmlTable,
                                        Collection<XmlKey> cellKeys,
                                        List<Node> cells) {
        // Text, comments and other non-elements are never collected. An element with no children
        // adds nothing.
        if (parent.getFirstChild() == null)
            return;

        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            // ignore all non-elements
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;

            // In HTML tables, wrapper elements from other namespaces are searched through for
            // cells. HTML children that are not cells are not entered, so cells of nested HTML
            // tables are not picked up.
            boolean nestedSearchEnabled =
                inHtmlTable && !isHtmlElement(mdResolver, child);
            XmlKey key = mdResolver.getNodeXmlKey(child);

            // A matched cell is not searched further, so cells nested inside a cell are never
            // added as separate cells.
            if (cellKeys.contains(key)) {
                cells.add(child);
            } else if (nestedSearchEnabled) {
                _accumulateCells(mdResolver, child, inHtmlTable, cellKeys, cells);
            }
        }
    }


    /**
     * Returns all non-null row nodes of the grid
     *
     * @param table
     *
     * @return
     */
    public static List<Node> accumulateRows(TableCellsInfo<Node> table) {
        return accumulateRows(table, table.getRowCount());
    }

    public static List<Node> accumulateRows(TableCellsInfo<Node> table, int upToIndex) {
        List<Node> rows = new LinkedList<Node>();
        int count = 0;
        // upToIndex counts row nodes found, not grid positions. Null row slots are skipped and do
        // not count toward the limit.
        for (int row = 0; count < upToIndex && row < table.getRowCount(); row++) {
            Node rowNode = table.getRowNodeAt(row);

            if (rowNode != null) {
                count++;
                rows.add(rowNode);
            }
        }

        return rows;
    }

    public static List<Node> accumulateColumns(TableCellsInfo<Node> table) {
        return accumulateColumns(table, table.getColCount());
    }

    public static List<Node> accumulateColumns(TableCellsInfo<Node> table, int upToIndex) {
        List<Node> columns = new LinkedList<Node>();
        int count = 0;
        // upToIndex counts column nodes found. Null column slots are skipped and do not count.
        for (int column = 0; count < upToIndex && column < table.getColCount(); column++) {
            Node columnNode = table.getColNodeAt(column);

            if (columnNode != null) {
                count++;
                columns.add(columnNode);
            }
        }

        return columns;
    }


    /**
     * Collects the row nodes of the table as a flat list and puts the row group
     * structure into the given list of cell group infos.
     *
     * @param mdResolver
     * @param tableNode
     * @param cellGroupInfos
     *
     * @return flat list of row nodes
     */
    private static List<Node> accumulateRows(WebAppMetadataResolver mdResolver,
                                            Node tableNode,
                                            List<TableCellGroupInfo<Node>> cellGroupInfos) {
        List<Node> rows = new LinkedList<Node>();

        if (tableNode != null) {
            isHtmlElement(mdResolver, tableNode);
            Collection<XmlKey> rowKeys = getRows(mdResolver, tableNode);
            Collection<XmlKey> rowGroupKeys = getRowGroups(mdResolver, tableNode);

            _accumulateCellGroups(mdResolver, tableNode, rowGroupKeys,
                                  tableNode, rowKeys, rows, cellGroupInfos);
        }

        return rows;
    }


    /**
     * Same as accumulateRows but for columns
     *
     * @param mdResolver
     * @param tableNode
     * @param cellGroupInfos
     *
     * @return
     */
    public static List<Node> accumulateColumns(WebAppMetadataResolver mdResolver,
                                         Node tableNode, 
                                         List<TableCellGroupInfo<Node>> cellGroupInfos) {
        List<Node> columns = new LinkedList<Node>();

        if (tableNode != null) {
            isHtmlElement(mdResolver, tableNode);
            Collection<XmlKey> columnKeys = getColumns(mdResolver, tableNode);
            Collection<XmlKey> columnGroupKeys =
                getColumnGroups(mdResolver, tableNode);

            _accumulateCellGroups(mdResolver, tableNode, columnGroupKeys,
                                  tableNode, columnKeys, columns, cellGroupInfos);
        }

        return columns;
    }


    /**
     * Collects cell group nodes (like tr inside tbody in html), accumulates nodes in flat
     * list and creates TableCellGroupInfo structure that reflects real hierarchy.
     *
     * @param mdResolver
     * @param tableNode
     * @param secondaryGroupKeys
     * @param parent
     * @param cellGroupKeys
     * @param cellGroups
     * @param cellGroupInfos
     */
    private static void _accumulateCellGroups(WebAppMetadataResolver mdResolver,
                                             Node tableNode,
                                             Collection<XmlKey> secondaryGroupKeys,
                                             Node parent,
                                             Collection<XmlKey> cellGroupKeys,
                                             Collection<Node> cellGroups,
                                             List<TableCellGroupInfo<Node>> cellGroupInfos) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            // skip non-element nodes
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;

            XmlKey childKey = mdResolver.getNodeXmlKey(child);

            // A child that is both a cell group and a secondary group, such as a row that is also
            // a group, is recorded as one group. Groups nested inside it go only into its info
            // tree, not into the flat list.
            if (cellGroupKeys.contains(childKey)) {
                TableCellGroupInfo<Node> cellGroupInfo = new TableCellGroupInfo<Node>(child);
                Collection<Node> nestedCellGroups = new LinkedList<Node>();

                // The nested rows are collected into a local list that is not added to cellGroups.
                if (secondaryGroupKeys.contains(childKey)) {
                    List<TableCellGroupInfo<Node>> nesetedCellGroupInfos =
                        new LinkedList<TableCellGroupInfo<Node>>();

                    _accumulateCellGroups(mdResolver, tableNode, secondaryGroupKeys,
                                          child, cellGroupKeys, nestedCellGroups,
                                          nesetedCellGroupInfos);
                    if (!nesetedCellGroupInfos.isEmpty()) {
                        cellGroupInfo.setNestedCellGroups(nesetedCellGroupInfos);
                    }
                }

                cellGroupInfos.add(cellGroupInfo);
                cellGroups.add(child);
            } else if (secondaryGroupKeys.contains(childKey) ||
                       lookForTableNodes(mdResolver, tableNode, child)) {
                if (secondaryGroupKeys.contains(childKey)) {
                    List<TableCellGroupInfo<Node>> nesetedCellGroupInfos =
                        new LinkedList<TableCellGroupInfo<Node>>();

                    // This passes the outer flat list, so rows inside a secondary group keep their
                    // document-order position among all rows. Only the group tree is nested.
                    _accumulateCellGroups(mdResolver, tableNode, secondaryGroupKeys, child,
                                          cellGroupKeys, cellGroups, nesetedCellGroupInfos);

                    TableCellGroupInfo<Node> cellGroupInfo = new TableCellGroupInfo<Node>(child);
                    // This is set even when the list is empty. The group then counts as a leaf in
                    // collectCellGroupNodes.
                    cellGroupInfo.setNestedCellGroups(nesetedCellGroupInfos);

                    cellGroupInfos.add(cellGroupInfo);
                } else {
                    // descend into an intermediate element; groups found there are added
                    // to the current level
                    _accumulateCellGroups(mdResolver, tableNode, secondaryGroupKeys, child,
                                          cellGroupKeys, cellGroups, cellGroupInfos);
                 }
            }
        }
    }


    /**
     * Returns whether currentNode should be searched for table nodes: a non-html element
     * inside an html table or a non-JSF node inside a JSF table
     *
     * @param mdResolver
     * @param tableNode
     * @param currentNode
     *
     * @return
     */
    private static boolean lookForTableNodes(WebAppMetadataResolver mdResolver,
                                             Node tableNode,
                                             Node currentNode) {
        // A child counts as a pass-through wrapper in two cases: a non-HTML element inside an HTML
        // table, or a non-component node inside a JSF component table.
        boolean inHtmlTable = isHtmlElement(mdResolver, tableNode);

        if (inHtmlTable && !isHtmlElement(mdResolver, currentNode)) {
            return true;
        }

        boolean inJsfTable = isJsfComponent(mdResolver, tableNode);
        if (inJsfTable && !isJsfComponent(mdResolver, currentNode)) {
            return true;
        }

        return false;
    }


    /**
     * Get next cell in row using cellInfo (the cells are known in advance)
     *
     * @param table
     * @param cellNode
     *
     * @return
     */
    public static Node getNextCellInThisRow(TableCellsInfo<Node> table, Node cellNode) {
        int rowIndex = getRowIndexFromNode(table, cellNode);
        int colIndex = getColIndexFromNode(table, cellNode);
        if (colIndex != -1 && rowIndex != -1) {
             // The search looks only in the rest of the same row and does not wrap to the next
             // row.
             for (int i = colIndex + 1; i < table.getColCount(rowIndex); i++) {
                 TableCellInfo<Node> cell = table.getTableCellInfoAt(rowIndex, i);
                 // A spanning cell fills several slots with the same node. Comparing with cellNode
                 // skips the rest of its own span.
                 if (cell != null && cell.getNonSpannedCellNode() != null && cell.getNonSpannedCellNode() != cellNode) {
                     return cell.getNonSpannedCellNode();
                 }
             }
        } else 
            return null;
        return null;
    }

    /**
     * Similar to getNextCellOrGroup but computes TableCellsInfo before processing
     *
     * @param mdResolver
     * @param node
     *
     * @return
     */
    public static Node getNextCellOrGroup(WebAppMetadataResolver mdResolver,
                                          Node node) {
        Node tableNode = findTable(mdResolver, node);
        if (tableNode == null)
            return null;

        TableCellsInfo<Node> table = TableUtil.getTableCellsInfo(mdResolver, tableNode);
        return getNextCellOrGroup(table, node);
    }


    /**
     * Looks for next Cell or Group starting point is curNode and applying passed cells info
     *
     * @param table
     * @param curNode
     *
     * @return
     */
    public static Node getNextCellOrGroup(TableCellsInfo<Node> table,
                                          Node curNode) {
        // The cell path walks slots in reading order. The no-cells path steps between row or
        // column nodes.
        if(table.canHaveCells()) {
            TableCellInfo<Node> cell = getTableCellInfoFromNode(table, curNode);
            // The cell info is always the first match in row-major order, so for a spanning cell
            // this is its top-left origin.
            if (cell != null && cell.getColIndex() >= 0 && cell.getRowIndex() >= 0) {
                Node startingCell = cell.getCellNode();
                switch (table.getType()) {
                case ROW_BASED: {
                    int currentRow = cell.getRowIndex();
                    // check next cells in row
                    for (int col = cell.getColIndex() + 1; col < table.getColCount(currentRow); col++) {
                        TableCellInfo<Node> nextCell = table.getTableCellInfoAt(currentRow, col);
                        // getNonSpannedCellNode skips INTO slots, and the comparison with
                        // startingCell skips slots that still point at the cell being left.
                        if (nextCell != null && nextCell.getNonSpannedCellNode() != null && nextCell.getNonSpannedCellNode() != startingCell) {
                            return nextCell.getNonSpannedCellNode();
                        }
                    }

                    // check following rows
                    currentRow = currentRow + 1;
               
                    // This wraps into the following rows, from column 0 of each one. At the last
                    // cell it returns null.
                    while (currentRow < table.getRowCount()) {
                       for (int col = 0; col < table.getColCount(currentRow); col++) {
                           TableCellInfo<Node> nextCell = table.getTableCellInfoAt(currentRow, col);
                           if (nextCell != null && nextCell.getNonSpannedCellNode() != null && nextCell.getNonSpannedCellNode() != startingCell) {
                               return nextCell.getNonSpannedCellNode();
                           }
                       }
                       currentRow++;
                    }
               
                    return null;
                }
                case COLUMN_BASED: {
                    int currentCol = cell.getColIndex();
                    // firstly find cells under curNode cellInfo
                    for (int row = cell.getRowIndex() + 1; row < table.getRowCount(currentCol); row++) {
                        TableCellInfo<Node> nextCell = table.getTableCellInfoAt(row, currentCol);
                        if (nextCell != null && nextCell.getNonSpannedCellNode() != null && nextCell.getNonSpannedCellNode() != startingCell) {
                            return nextCell.getNonSpannedCellNode();
                        }
                    }
               
                    // check following cols
                    currentCol = currentCol + 1;
               
                    while (currentCol < table.getColCount()) {
                       for (int row = 0; row < table.getRowCount(currentCol); row++) {
                           TableCellInfo<Node> nextCell = table.getTableCellInfoAt(row, currentCol);
                           if (nextCell != null && nextCell.getNonSpannedCellNode() != null && nextCell.getNonSpannedCellNode() != startingCell) {
                               return nextCell.getNonSpannedCellNode();
                           }
                       }
                       currentCol++;
                    }
               
                    return null;
                }
                }
            } else {
                return null;
            }
            return null;
        } else {
            // The case  when we do not have cells and may only rows and columns
            int rowIndex = getRowIndexFromNode(table, curNode);
            int colIndex = getColIndexFromNode(table, curNode);
            switch (table.getType()) {
            case ROW_BASED:
                // A node outside every row gives -1 and null. The next row node is looked up
                // without checking it against the row count here.
                if (rowIndex >= 0) {
                    return table.getRowNodeAt(rowIndex + 1);
                }
                return null;        
            case COLUMN_BASED:
                if (colIndex >= 0) {
                    return table.getColNodeAt(colIndex + 1);
                }
                return null;
            };
            return null;
        }
    }
       
    
    /**
     * Returns the first cell node before cellNode in its row which differs from cellNode
     *
     * @param table
     * @param cellNode
     *
     * @return
     */
    public static Node getPreviousCellInThisRow(TableCellsInfo<Node> table, Node cellNode) {
        int rowIndex = getRowIndexFromNode(table, cellNode);
        int colIndex = getColIndexFromNode(table, cellNode);
        // colIndex must be above 0 because column 0 has nothing before it.
        if (colIndex > 0 && rowIndex != -1) {
             for (int i = colIndex - 1; i >= 0; i--) {
                 Node nextCell = table.getCellNodeAt(rowIndex, i);
                 // The first slot to the left holding a different node is returned. That node may
                 // be null when the slot is empty.
                 if (nextCell != cellNode) {
                     return nextCell;
                 }
             }
        } else 
            return null;
        return null;
    }

    /**
     * Similar to getPreviousCellOrGroup but computes TableCellsInfo before processing
     *
     * @param mdResolver
     * @param node
     *
     * @return
     */
    public static Node getPreviousCellOrGroup(WebAppMetadataResolver mdResolver,
                                              Node node) {
        Node tableNode = findTable(mdResolver, node);
        if (tableNode == null)
            return null;

        TableCellsInfo<Node> table = TableUtil.getTableCellsInfo(mdResolver, tableNode);
        return getPreviousCellOrGroup(table, node);
    }

    /**
     * Looks for previous Cell or Group starting point is curNode and applying passed cells info
     *
     * @param table
     * @param curNode
     *
     * @return
     */
    public static Node getPreviousCellOrGroup(TableCellsInfo<Node> table,
                                              Node curNode) {
        if(table.canHaveCells()) {
            TableCellInfo<Node> cell = getTableCellInfoFromNode(table, curNode);
            if (cell != null && cell.getColIndex() >= 0 && cell.getRowIndex() >= 0) {
                Node startingCell = cell.getCellNode();
                switch (table.getType()) {
                case ROW_BASED: {
                    int currentRow = cell.getRowIndex();
                    // check previous cells in row
                    for (int col = cell.getColIndex() - 1; col >= 0; col--) {
                        TableCellInfo<Node> prevCell = table.getTableCellInfoAt(currentRow, col);
                        if (prevCell != null && prevCell.getNonSpannedCellNode() != null && prevCell.getNonSpannedCellNode() != startingCell) {
                            return prevCell.getNonSpannedCellNode();
                        }
                    }

                    // check previous rows. start checking from last col
                    currentRow = currentRow - 1;
                    while (currentRow >= 0) {
                       for (int col = table.getColCount(currentRow) - 1; col >= 0; col--) {
                           TableCellInfo<Node> prevCell = table.getTableCellInfoAt(currentRow, col);
                           if (prevCell != null && prevCell.getNonSpannedCellNode() != null && prevCell.getNonSpannedCellNode() != startingCell) {
                               return prevCell.getNonSpannedCellNode();
                           }
                       }
                       currentRow = currentRow - 1;
                    }
                    return null;
                }
                case COLUMN_BASED: {
                    int currentCol = cell.getColIndex();
                    // first check previous cells in this column
                    for (int row = cell.getRowIndex() - 1; row >= 0; row--) {
                        TableCellInfo<Node> prevCell = table.getTableCellInfoAt(row, currentCol);
                        if (prevCell != null && prevCell.getNonSpannedCellNode() != null && prevCell.getNonSpannedCellNode() != startingCell) {
                            return prevCell.getNonSpannedCellNode();
                        }
                    }

                    // check previous columns. start checking from last row
                    currentCol = currentCol - 1;
                    while (currentCol >= 0) {
                       for (int row = table.getRowCount(currentCol) - 1; row >= 0; row--) {
                           TableCellInfo<Node> prevCell = table.getTableCellInfoAt(row, currentCol);
                           if (prevCell != null && prevCell.getNonSpannedCellNode() != null && prevCell.getNonSpannedCellNode() != startingCell) {
                               return prevCell.getNonSpannedCellNode();
                           }
                       }
                       currentCol = currentCol - 1;
                    }
                    return null;
                }
                }
            } else {
                return null;
            }
            return null;
        } else {
            // The case  when we do not have cells and may only rows and columns
            int rowIndex = getRowIndexFromNode(table, curNode);
            int colIndex = getColIndexFromNode(table, curNode);
            switch (table.getType()) {
            case ROW_BASED:
                // The first row or column has no predecessor and gives null.
                if (rowIndex > 0) {
                    return table.getRowNodeAt(rowIndex - 1);
                }
                    return null;        
            case COLUMN_BASED:
                if (colIndex > 0) {
                    return table.getColNodeAt(colIndex - 1);
                }
                return null;
            };
            return null;
        }
    }


    //---------------------------------------------------------------------------
    // Methods for reading/retrieving attribute values which span table cells.
    //---------------------------------------------------------------------------

    public static int getColSpan(Node cell) {
        // The span is read as a no-namespace attribute. The cast requires an element node, and any
        // other node type throws ClassCastException.
        String spanStr = ((Element)cell).getAttributeNS(null, "colspan");

        return getSpanValue(spanStr);
    }

    public static int getRowSpan(Node cell) {
        String spanStr = ((Element)cell).getAttributeNS(null, "rowspan");

        return getSpanValue(spanStr);
    }

    /**
     * Converts span value (col/row) to int value and not less then 1. 1 means value is omitted and default
     *
     * @param spanStr
     *
     * @return
     */
    protected static int getSpanValue(String spanStr) {
        // The result is always at least 1; 1 is the default when the attribute is absent.
        int spanVal = 1;

        // Here trim only decides emptiness. The untrimmed text is what gets parsed.
        if (spanStr != null && spanStr.trim().length() > 0) {
            try {
                // For example, "3" gives 3, and "abc" or " 3 " fail to parse and fall back to 1.
                spanVal = Integer.valueOf(spanStr);
            } catch (Exception e) {
                spanVal = 1;
            }

            // "0" and negative values such as "-2" become 1, so a cell always fills at least one
            // slot.
            if (spanVal <= 0)
                spanVal = 1;
        }
        return spanVal;
    }


    //---------------------------------------------------------------------------
    // Part for validation of table
    //---------------------------------------------------------------------------

    public static boolean isTableContentOnly(WebAppMetadataResolver mdResolver, Selection selection) {
        XmlDomUtils.SelectionState state = XmlDomUtils.analyzeSelection(selection);

        // Only a pure node selection qualifies. An empty selection, a caret, or a text range
        // always gives false.
        if (state.empty || state.cursor != null ||
            state.range != null)
            return false;

        return isTableContentOnly(mdResolver, state.nodes.toArray(new Node[state.nodes.size()]));
    }

	/**
	 * Checks whether all nodes are rows, columns or cells of the table
	 * containing the first node.
	 *
	 * @param mdResolver
	 * @param nodes selected nodes
	 *
	 * @return true if all nodes are content of that table
	 */
    public static boolean isTableContentOnly(WebAppMetadataResolver mdResolver, Node[] nodes) {
        // The table is taken from the first node. Nodes belonging to any other table fail the key
        // or grid checks below.
        if (nodes.length < 1)
            return false;
        Node tableNode = findTable(mdResolver, nodes[0]);
        if (tableNode == null)
            return false;

        // This is a fresh list, because the getters may return the shared immutable empty list.
        Collection<XmlKey> tableContentKeys = new LinkedList<XmlKey>();
        tableContentKeys.addAll(getRows(mdResolver, tableNode));
        tableContentKeys.addAll(getColumns(mdResolver, tableNode));
        tableContentKeys.addAll(getCells(mdResolver, tableNode));

        TableCellsInfo<Node> table = getTableCellsInfo(mdResolver, tableNode);

        for (Node node : nodes) {
            // first check validity of key/metadata from xmlDataResolver
            if (!tableContentKeys.contains(mdResolver.getNodeXmlKey(node)))
                return false;

            // A node with a valid key still fails when the built grid does not place it as a cell,
            // row or column.
            if (table.getTableCellInfo(node) == null && table.getRowIndex(node) == -1 && table.getColIndex(node) == -1)
                return false;
        }
        return true;
    }


    //---------------------------------------------------------------------------
    // Column and Row Selection related methods.
    //---------------------------------------------------------------------------

    /**
     * Set a column wide selection in a given table.
     *
     * @param model
     * @param tableNode table which holds the column
     * @param startingNode represents a child or column/cell under mouse
     * belonging to table
     *
     * @return
     */
    public static boolean setColumnSelection(AbstractModel model, Node tableNode, Node startingNode) {
        WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
        TableCellsInfo<Node> tableInfo = getTableCellsInfo(resolver, tableNode);
        int columnIndex = getColIndexFromNode(tableInfo, startingNode);
        return setColumnSelection(model, tableInfo, columnIndex);
    }

    /**
     * Selects column under startingNode if it is not selected and removes
     * selection if column is selected
     *
     * @param model
     * @param tableNode
     * @param startingNode
     *
     * @return
     */
    public static boolean toggleColumnSelection(AbstractModel model, Node tableNode, Node startingNode) {
        WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
        TableCellsInfo<Node> tableInfo = getTableCellsInfo(resolver, tableNode);
        int columnIndex = getColIndexFromNode(tableInfo, startingNode);
        return selectColumn(model, tableInfo, columnIndex, false, true);
    }

    public static boolean setColumnSelection(AbstractModel model,
                                      TableCellsInfo<Node> tableInfo,
                                      int columnIndex) {
        return selectColumn(model, tableInfo, columnIndex, true, false);
    }



    /**
     * Method to select column
     *
     * @param model
     * @param tableInfo
     * @param columnIndex
     *
     * @return
     */
    public static boolean selectColumn(AbstractModel model,
                                       TableCellsInfo<Node> tableInfo,
                                       int columnIndex) {
        return selectColumn(model, tableInfo, columnIndex, false, false);
    }

    private static boolean selectColumn(AbstractModel model, 
                                       TableCellsInfo<Node> tableInfo, 
                                       int columnIndex, boolean set, boolean toggle) {
        // -1 from getColIndexFromNode means no column, so nothing is selected and false is
        // returned.
        if (columnIndex < 0)
            return false;

        List<Node> columnNodes = new LinkedList<Node>();
        Node column = tableInfo.getColNodeAt(columnIndex);

        // A column node, when present, is selected alone in place of its cells.
        if (column != null) {
            columnNodes.add(column);
        } else {
            int rowCount = tableInfo.getRowCount(columnIndex);

            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                Node cell = tableInfo.getCellNodeAt(rowIndex, columnIndex);
                // Spanning cells fill several slots. The contains check keeps each one once in the
                // list.
                if (cell != null && !columnNodes.contains(cell)) {
                    columnNodes.add(cell);
                }
            }
        }

        if (columnNodes.isEmpty())
            return false;

        Selection selection = model.getSelection();
        boolean ok = false;

        try {
            // Every change to the selection is made inside one transaction, so a failed commit
            // rolls all of it back.
            model.startTransaction(
                new TransactionOptions("Column Selection", true));
            // clear the cursor location
            selection.setCursorLocation(null);

            // When set is true, the selection is empty, or a range is selected, the column
            // replaces the selection. Otherwise it is added or toggled.
            if (!selection.isEmpty() && !selection.hasRangeSelection() &&
                    !set) {
                if (!toggle) {
                    // add
                    selection.add(columnNodes);
                } else {
                    List<Node> nodesToAdd = new LinkedList<Node>();

                    for (Node columnNode : columnNodes) {
                        // Toggling adds only the missing nodes. The column is removed only when
                        // every one of its nodes is already selected.
                        boolean intersects = selection.contains(columnNode);

                        if (!intersects) {
                            nodesToAdd.add(columnNode);
                        }
                    }

                    if (nodesToAdd.size() > 0) {
                        selection.add(nodesToAdd);
                    } else {
                        // the whole column is already selected, so deselect it
                        selection.remove(columnNodes);
                    }
                }
            } else {
                selection.set(columnNodes);
            }

            model.commitTransaction();
            ok = true;
        } catch (XmlCommitException commitExc) {
            ok = false;
        } finally {
            // ok stays false on any failed commit or other throw, so the transaction is always
            // rolled back in those cases.
            if (!ok)
                model.rollbackTransaction();
        }

        return ok;
    }

    /**
     * Method for setting row selection
     *
     * @param model
     * @param tableNode
     * @param startingNode
     *
     * @return
     */
    public static boolean setRowSelection(AbstractModel model,
                                          Node tableNode,
                                          Node startingNode) {
        WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
        TableCellsInfo<Node> tableInfo = getTableCellsInfo(resolver, tableNode);
        int rowIndex = getRowIndexFromNode(tableInfo, startingNode);
        return selectRow(model, tableInfo, rowIndex, true, false);
    }

    /**
     * selectes row under startingNode if row is not selected and removes selection of row if it is selected already
     *
     * @param model
     * @param tableNode
     * @param startingNode
     * @param toggle
     *
     * @return
     */
    public static boolean togleRowSelection(AbstractModel model,
                                            Node tableNode,
                                            Node startingNode,
                                            boolean toggle) {
        WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
        TableCellsInfo<Node> tableInfo = getTableCellsInfo(resolver, tableNode);
        int rowIndex = getRowIndexFromNode(tableInfo, startingNode);
        // The toggle argument is not read; this always toggles.
        return selectRow(model, tableInfo, rowIndex, false, true);
    }

    /**
     * Adds the row to the current selection
     *
     * @param model
     * @param tableInfo
     * @param rowIndex
     *
     * @return
     */
    public static boolean selectRow(AbstractModel model, TableCellsInfo<Node> tableInfo, int rowIndex) {
        return selectRow(model, tableInfo, rowIndex, false, false);
    }

    /**
     * Replaces the current selection with the row
     *
     * @param model
     * @param tableInfo
     * @param rowIndex
     *
     * @return
     */
    public static boolean setRowSelection(AbstractModel model, TableCellsInfo<Node> tableInfo, int rowIndex) {
        return selectRow(model, tableInfo, rowIndex, true, false);
    }


    /**
     * Generalized method for row selection with set and toggle behaviors
     *
     * @param model
     * @param tableInfo
     * @param rowIndex
     * @param set
     * @param toggle
     *
     * @return
     */
    private static boolean selectRow(AbstractModel model, 
                                     TableCellsInfo<Node> tableInfo, 
                                     int rowIndex, boolean set, boolean toggle) {
        if (rowIndex < 0)
            return false;

        WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
        List<Node> rowNodes = new LinkedList<Node>();
        Node row = tableInfo.getRowNodeAt(rowIndex);
        // A row node, when present, is selected alone. Rows without one fall back to their
        // distinct cells.
        if (row != null) {
            rowNodes.add(row);
        } else {
            int colCount = tableInfo.getColCount(rowIndex);

            for (int colIndex = 0; colIndex < colCount; colIndex++) {
                Node cell = tableInfo.getCellNodeAt(rowIndex, colIndex);
                if (cell != null && !rowNodes.contains(cell)) {
                    rowNodes.add(cell);
                }
            }
        }

        if (rowNodes.isEmpty())
            return false;

        Selection selection = model.getSelection();
        boolean ok = false;

        try {
            model.startTransaction(
                new TransactionOptions("Select Row", true));
            // clear the cursor location
            selection.setCursorLocation(null);

            if (!selection.isEmpty() && !selection.hasRangeSelection() &&
                    !set) {
                if (!toggle) {
                    // add
                    selection.add(rowNodes);
                } else {
                    // toggle: if the selection holds nodes other than cells and
                    // the row has a row node, toggle the row node; otherwise
                    // toggle the cells of the row
                    Collection<XmlKey> cellKeys = getCells(resolver, tableInfo.getTableNode());
                    // When the selection holds anything that is not a cell and the row has a row
                    // node, the row node is toggled. Otherwise the row's cells are toggled.
                    if (!containsCells(selection, cellKeys) && row != null) {
                        selection.setCursorLocation(null);
                        boolean rowSelected = selection.contains(row);
                        if (!rowSelected) {
                            selection.add(row);
                        } else {
                            selection.remove(row);
                        }
                    } else {
                        ArrayList cellsToAdd = new ArrayList(20);
                        // This bound is the grid's column count and not this row's own count.
                        int colCount = tableInfo.getColCount();

                        for (int colIndex = 0; colIndex < colCount; colIndex++) {
                            Node cell =
                                tableInfo.getCellNodeAt(rowIndex, colIndex);
                            boolean intersects =
                                cell == null ? false : selection.contains(cell);

                            if (!intersects && cell != null &&
                                    !cellsToAdd.contains(cell)) {
                                cellsToAdd.add(cell);
                            }
                        }

                        // Only unselected cells are added. The row's cells are deselected only
                        // when all of them were already selected.
                        if (cellsToAdd.size() > 0) {
                            selection.add(cellsToAdd);
                        } else {
                            // all cells of the row are already selected, so deselect them
                            int colCount1 = tableInfo.getColCount();

                            for (int colIndex = 0; colIndex < colCount1;
                                     colIndex++) {
                                Node cell =
                                    tableInfo.getCellNodeAt(rowIndex, colIndex);

                                if (cell != null) {
                                    selection.remove(cell);
                                }
                            }
                        }
                    }
                }
            } else {
                selection.set(rowNodes);
            }

            model.commitTransaction();
            ok = true;
        } catch (XmlCommitException commitExc) {
            ok = false;
        } finally {
            if (!ok)
                model.rollbackTransaction();
        }
        return ok;
    }


    /**
     * Helper method. Checks whether every selected node is a table cell.
     *
     * @param selection modified selection
     * @param cellKeys set of all defined cell keys in the table
     *
     * @return true if all selected nodes have one of the passed keys, false otherwise
     */
    private static boolean containsCells(Selection selection, 
                                         Collection<XmlKey> cellKeys) {
        // Reaching this point requires a non-empty selection. An empty one would give true.
        List nodes = selection.getSelectedNodesList();
        for (Object selectedNode : nodes) {
            XmlKey key = selection.getModel().getNodeXmlKey((Node)selectedNode);
            if (!cellKeys.contains(key)) {
                return false;
            }
        }
        return true;
    }


    //---------------------------------------------------------------------------
    // Methods for ensuring group elements for row/column
    //---------------------------------------------------------------------------

    /**
     * Method to get colGroup node for column while copy-pasting... make sure correct colGroup Copy
     * is inserted...
     *
     * @param tableSelection
     * @param colIndex offset in copied selection
     * @param colGroupOfPrevIndex
     *
     * @return
     */
    static Node getColumnGroupToInsert(TableSelectionData tableSelection, 
                                       int colIndex, 
                                       Node colGroupOfPrevIndex) {
        // colIndex is relative to the copied block. For example, a first selected column of 3 and
        // colIndex 1 gives table column 4.
        int tableColIndex = tableSelection.getFirstCellColIndex() + colIndex;
        Node colGroup = findColumnGroup(tableSelection, tableColIndex);
        if (colGroup == null)
            return null;

        // When this column shares its group node with the previous column, the copy already made
        // for that column is returned. Both columns then paste into one group instead of two.
        if (colGroupOfPrevIndex != null) {
            Node prevColGroup =
                findColumnGroup(tableSelection, tableColIndex - 1);

            // Groups are compared by identity, so two distinct group elements with equal content
            // still get separate copies.
            if (prevColGroup != null && prevColGroup == colGroup) {
                return colGroupOfPrevIndex;
            }
        }

        // A new attribute-only copy of the group is made for the first column in each group.
        Node colGroupCopy = XmlDomUtils.cloneWithAttributes(colGroup);
        return colGroupCopy;
    }


    /**
     * Method to get rowGroup node for the row while copy-pasting... make sure correct rowGroup Copy
     * is inserted...
     *
     * @param tableSelection
     * @param rowIndex
     * @param rowGroupOfPrevIndex
     *
     * @return
     */
    static Node getRowGroupToInsert(TableSelectionData tableSelection, 
                                      int rowIndex, 
                                      Node rowGroupOfPrevIndex) {
        // rowIndex is relative to the copied block and is shifted by the first selected row.
        int tableRowIndex = tableSelection.getFirstCellRowIndex() + rowIndex;
        Node rowGroup = findRowGroup(tableSelection, tableRowIndex);
        if (rowGroup == null)
            return null;

        // Consecutive rows under the same group reuse the previous copy, so they paste into one
        // shared group.
        if (rowGroupOfPrevIndex != null) {
            Node prevRowGroup = findRowGroup(tableSelection, tableRowIndex - 1);
            if (prevRowGroup != null && prevRowGroup == rowGroup) {
                return rowGroupOfPrevIndex;
            }
        }

        Node rowGroupCopy = XmlDomUtils.cloneWithAttributes(rowGroup);
        return rowGroupCopy;
    }

    static Node findRowGroup(TableSelectionData tableSelection, int tableRowIndex) {
        // A negative index has no row, so the first row of a table never has a previous group.
        if (tableRowIndex < 0)
            return null;

        TableCellsInfo<Node> table = tableSelection.getTableCellsInfo();
        Node row = table.getRowNodeAt(tableRowIndex);
        if (row != null) {
            Collection<XmlKey> rowGroupKeys = getRowGroups(tableSelection._mResolver, table.getTableNode());
            // This finds the nearest ancestor, or the row itself, whose key is a row group,
            // stopping at the table node. A row outside any group gives whatever the helper
            // returns in that case.
            Node groupNode =
                XmlDomUtils.getAncestorOrNode(tableSelection._mResolver.getModel(), row, rowGroupKeys,
                                     table.getTableNode());
            return groupNode;
        }

        return null;
    }

    static Node findColumnGroup(TableSelectionData tableSelection, int tableColIndex) {
        if (tableColIndex < 0)
            return null;

        TableCellsInfo<Node> table = tableSelection.getTableCellsInfo();
        Node col = table.getColNodeAt(tableColIndex);
        if (col != null) {
            Collection<XmlKey> colGroupKeys = getColumnGroups(tableSelection._mResolver, table.getTableNode());
            Node groupNode =
                XmlDomUtils.getAncestorOrNode(tableSelection._mResolver.getModel(), col, colGroupKeys,
                                     table.getTableNode());
            return groupNode;
        }

        return null;
    }


    //---------------------------------------------------------------------------
    // Methods for inserting/copy/paste content of cells
    //---------------------------------------------------------------------------

    /**
     * Get row that needs to be inserted(pasted) to target table.
     *
     * @param tableSelection
     * @param rowIndex offset in copied selection
     *
     * @return
     */
    public static Node getRowToInsert(TableSelectionData tableSelection, 
                                      int rowIndex) {
        int tableRowIndex = tableSelection.getFirstCellRowIndex() + rowIndex;
        Node row =
            tableSelection.getTableCellsInfo().getRowNodeAt(tableRowIndex);
        // Tables with cells get an attribute-only copy of the row, filled only with the cells
        // selected in it. Tables without cells get a copy of the whole row.
        Node rowToInsert = null;
        // tables with cells: copy the row node and add only the selected cells,
        // otherwise copy the whole row
        if (tableSelection.getTableCellsInfo().canHaveCells()) {
            rowToInsert = XmlDomUtils.cloneWithAttributes(row);

            // now add cells...
            for (int col = 0; col < tableSelection.getColCount(); col++) {
                Node cellToInsert =
                    getCellToInsert(tableSelection, rowIndex, col);
                if (cellToInsert != null) {
                    rowToInsert.appendChild(cellToInsert);
                }
            }
        } else {
            rowToInsert = XmlDomUtils.cloneWithAttributes(row, true);
        }
        return rowToInsert;
    }


    public static Node getColumnToInsert(TableSelectionData tableSelection, 
                                      int colIndex) {
        int tableColIndex = tableSelection.getFirstCellColIndex() + colIndex;
        Node col =
            tableSelection.getTableCellsInfo().getColNodeAt(tableColIndex);
        Node colToInsert = null;

        // tables with cells: copy the column node and add only the selected cells,
        // otherwise copy the whole column
        if (tableSelection.getTableCellsInfo().canHaveCells()) {
            colToInsert = XmlDomUtils.cloneWithAttributes(col);

            // now add cells for this column...
            for (int row = 0; row < tableSelection.getRowCount(); row++) {
                Node cellToInsert =
                    getCellToInsert(tableSelection, row, colIndex);
                if (cellToInsert != null) {
                    colToInsert.appendChild(cellToInsert);
                }
            }
        } else {
            colToInsert = XmlDomUtils.cloneWithAttributes(col, true);
        }

        return colToInsert;
    }


    static Node getColToInsert(TableSelectionData tableSelection, int colIndex) {
        int tableColIndex = tableSelection.getFirstCellColIndex() + colIndex;
        Node column =
            (Node)tableSelection.getTableCellsInfo().getColNodeAt(tableColIndex);
        // Column nodes are cloned deep here, with no filtering of cells.
        return column.cloneNode(true);
    }


    static Node getCellToInsert(TableSelectionData tableSelection, 
                                int rowIndex, 
                                int colIndex) {
        int tableRowIndex = tableSelection.getFirstCellRowIndex() + rowIndex;
        int tableColIndex = tableSelection.getFirstCellColIndex() + colIndex;
        TableCellInfo<Node> cellInfo =
            tableSelection.getTableCellsInfo().getTableCellInfoAt(tableRowIndex,
                                                         tableColIndex);

        if (cellInfo != null) {
            // Only the origin slot of a spanning cell is cloned. INTO slots give null, so a
            // spanning cell is copied once.
            if (cellInfo.getRowSpanning() != TableCellInfo.Spanning.INTO &&
                    cellInfo.getColSpanning() != TableCellInfo.Spanning.INTO) {
                return cellInfo.getCellNode().cloneNode(true);
            }
        } else {
            return null;
        }
        return null;        
    }

    /**
     * Transfers span attributes from one cell node to other
     *
     * @param toCell
     * @param fromCell
     */
    static void transferSpanAttributes(Node toCell, Node fromCell) {
        // first remove col/row span attributes
        if (toCell.getAttributes().getNamedItemNS(null, "rowspan") != null)
            toCell.getAttributes().removeNamedItemNS(null, "rowspan");
        // Old spans are removed first, so when fromCell has no rowspan or colspan, toCell ends up
        // with none either.
        Node rowSpan =
            fromCell.getAttributes().getNamedItemNS(null, "rowspan");
        if (rowSpan != null && rowSpan.getNodeValue() != null)
            toCell.getAttributes().setNamedItemNS(DomUtils.copyNode(rowSpan.cloneNode(true), toCell.getOwnerDocument()));
        if (toCell.getAttributes().getNamedItemNS(null, "colspan") != null)
            toCell.getAttributes().removeNamedItemNS(null, "colspan");            
        Node colSpan =
            fromCell.getAttributes().getNamedItemNS(null, "colspan");
        if (colSpan != null && colSpan.getNodeValue() != null)
            toCell.getAttributes().setNamedItemNS(DomUtils.copyNode(colSpan.cloneNode(true), toCell.getOwnerDocument()));

    }

    /**
     * Find the cell to use as reference point for Paste operation...
     *
     * @param targetTableInfo to search cells
     * @param row row to search in
     * @param column start column of the search
     * @param after if true the search goes toward lower column indices, otherwise toward higher ones
     *
     * @return
     */
    static Node getRelCell(TableCellsInfo<Node> targetTableInfo, 
                           int row, 
                           int column,
                           boolean after) {
        // after=true walks toward lower columns and false toward higher ones. The first slot with
        // an info object wins, even when its cell node is null.
        int delta = after ? -1 : 1;
        Node refCellNode = null;

        while (refCellNode == null && column >= 0 &&
                column < targetTableInfo.getColCount(row)) {
            TableCellInfo<Node> refCellInfo =
            targetTableInfo.getTableCellInfoAt(row, column);
            if (refCellInfo != null) {
                refCellNode = refCellInfo.getCellNode();
            }
            // The walk stops at column 0 or at this row's column count. For example, with column 2
            // and after=true it checks 2, 1, 0, then gives up.
            column += delta;
        }
        return refCellNode;
    }

    static String getNotMatchingRectMsg(int copyRow, int copyCol, 
                                 int pasteRow, int pasteCol) {
        StringBuilder message = new StringBuilder();
        message.
          append("Can not complete paste because clipboard does not match the selection. " + "The clipboard contains ").
          append(copyRow).append(" row(s) and ").append(copyCol).append(" column(s), ").
          append("but the slection contains ").append(pasteRow).append(" row(s) and ").
          append(pasteCol).append(" column(s).");

        return message.toString();
    }


    //---------------------------------------------------------------------------
    // Exception classes
    //---------------------------------------------------------------------------

    public static class TableOperationException extends XmlCommitException {
        public TableOperationException(XmlModel model, Exception exc) {
            // The localized message of the wrapped exception becomes the commit message, and the
            // cause is kept.
            super(model, exc.getLocalizedMessage(), exc);
        }
    }
}
