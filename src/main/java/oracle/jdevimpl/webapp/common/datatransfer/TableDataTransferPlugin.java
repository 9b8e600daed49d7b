/*
 * Turns a document-fragment transfer whose original nodes form a rectangular block of cells in a
 * web-app table into up to three extra transfer options: the table selection data itself under a
 * JVM-local flavor, the cells rebuilt as row elements, and the cells as a new table. augmentImpl
 * scans the source infos, builds selection data from each source's nodes under its model's read
 * lock, and passes qualifying ones to the three-argument overload. That overload makes one copy of
 * the selection, and all wrappers added for that source share it. The wrappers that produce
 * fragments build them on first getData and cache them.
 */
package oracle.jdevimpl.webapp.common.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.javatools.datatransfer.AbstractTransformingDataTransferPlugin;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.table.TableEditor;
import oracle.jdevimpl.webapp.html.table.TableSelectionData;
import oracle.jdevimpl.webapp.html.table.TableUtil;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

/**
 * This plugin transforms table selection data to document node.
 * 
 */
public class TableDataTransferPlugin extends AbstractTransformingDataTransferPlugin {

  /**
   * The source flavor is the same flavor that TableRowDI and TableDI produce, which is why
   * augmentImpl first looks for its own wrappers among the sources.
   */
  protected DataFlavor getSourceFlavor() {
    return XmlTransferUtils.FLAVOR_DOCUMENTFRAGMENT;
  }

  protected void augmentImpl(AugmentableTransferable trans, Collection sourceDataInfos) {

    // if there are already data infos created by this plugin, do not extend further.
    for (Object dataInfo : sourceDataInfos) {
      // If any source info was made by this plugin, the whole pass is skipped, so wrappers are
      // never stacked on wrappers.
      if (dataInfo instanceof TableDI 
             || dataInfo instanceof TableRowDI
             || dataInfo instanceof TableDataDI) {
        return;
      }
    }

    // The loop walks a snapshot copy, so it sees only the infos present on entry, not the passed
    // collection, while trans.augment runs.
    Collection infosToExam = new ArrayList(sourceDataInfos);
    Iterator itor = infosToExam.iterator();
    while (itor.hasNext()) {
      TransferDataInfo tdi = (TransferDataInfo)itor.next();

      Collection transferedNodes = XmlTransferUtils.getOriginalNodes(tdi);
      AbstractModel model = XmlTransferUtils.getSourceModel(tdi);

      // Skips sources without a model, models whose resolver is not a WebAppMetadataResolver (the
      // cast below needs one), and sources with no original nodes.
      if (model == null ||
          !(model.getXmlMetadataResolver() instanceof WebAppMetadataResolver) ||
          transferedNodes == null || transferedNodes.isEmpty()) {
        continue;
      }

      // The read lock covers building selection data from the live nodes and is released in
      // finally even if creation throws.
      model.acquireReadLock();
      try {

        WebAppMetadataResolver resolver =
          (WebAppMetadataResolver)model.getXmlMetadataResolver();

        TableSelectionData tableData =
          TableSelectionData.createTableSelectionData(resolver, transferedNodes.iterator());

        // A null result or a selection that is not a contiguous area adds nothing for this source.
        if (tableData != null && tableData.isContiguousArea()) {
          augmentImpl(trans, tdi, tableData);
        }
      } finally {
        model.releaseReadLock();
      }
    }

  }

  /**
   * For one source, looks up the XML keys of the table, the row of the first selected cell and the
   * column of the first selected cell, then adds the data wrapper, the optional rows wrapper and
   * the table wrapper, in that order.
   */
  protected void augmentImpl(AugmentableTransferable trans, TransferDataInfo sourceDataInfo, TableSelectionData tableData) {

    Node tableNode = tableData.getTableNode();

    // the data infos work on a copy of the selection data
    TableSelectionData augmentedTableData = tableData.getCopy();

    // These stay null when the source has no model; TableDI then reports a key list holding a
    // single null.
    XmlKey tableKey = null;
    XmlKey tableRowKey = null;
    XmlKey tableColKey = null;

    AbstractModel model = XmlTransferUtils.getSourceModel(sourceDataInfo);

    if (model != null) {      
      model.acquireReadLock();
      try {
        tableKey = model.getNodeXmlKey(tableNode);

        // A null row node leaves the row key null, which later suppresses the rows option.
        Node rowNode =
          (Node)augmentedTableData.getTableCellsInfo().getRowNodeAt(augmentedTableData.getFirstCellRowIndex());
        if (rowNode != null) {
          tableRowKey = model.getNodeXmlKey(rowNode);
        }

        Node colNode =
          (Node)augmentedTableData.getTableCellsInfo().getColNodeAt(augmentedTableData.getFirstCellColIndex());
        if (colNode != null) {
          tableColKey = model.getNodeXmlKey(colNode);
        }
      } finally {      
        model.releaseReadLock();
      }
    } 
    
    trans.augment(new TableDataDI(sourceDataInfo, augmentedTableData));
    // The rows option needs a row key to report as its XML key, and it also requires both areRows
    // and createdFromCells to hold.
    if (tableRowKey != null && augmentedTableData.areRows() &&
      augmentedTableData.createdFromCells()) {
      trans.augment(new TableRowDI(sourceDataInfo, tableRowKey, augmentedTableData));
    }
    trans.augment(new TableDI(sourceDataInfo, tableKey, augmentedTableData));

  }

  /**
   * Local-JVM flavor that carries the TableSelectionData object itself; TableTransferableProvider
   * reads it back in replaceSelection.
   */
  public static final DataFlavor FLAVOR_TABLE_DATA = 
            TransferUtils.createLocalJvmFlavor(TableSelectionData.class);

  /**
   * Provides the table selection data itself.
   */
  private static class TableDataDI extends TransferDataInfo {

    /**
     * Hands out the shared selection copy unchanged; mode and asReference are ignored in getData.
     */
    public TableDataDI(TransferDataInfo sourceDataInfo, TableSelectionData tableData) {
      _sourceDataInfo = sourceDataInfo;
      _tableData = tableData;
    }

    public TransferDataInfo getSourceDataInfo() {
      return _sourceDataInfo;
    }

    /**
     * Each wrapper ranks itself by TransferUtils.higherRank of the source's rank.
     */
    public float getSuitabilityRank() {
      return TransferUtils.higherRank(_sourceDataInfo.getSuitabilityRank());
    }

    public Object getData(FetchMode mode, boolean asReference) throws IOException {
      return _tableData;
    }

    public DataFlavor getDataFlavor() {
      return FLAVOR_TABLE_DATA;
    }

    public Object getMetadata(Object key) {

      // A selection object is not an XML node, so no key list is given; description keys and all
      // other keys fall through to the source's metadata.
      if (key.equals(XmlTransferUtils.KEY_XMLKEY_LIST)) {
        return null;
      } else if (key.equals(TransferDataInfo.METADATA_LONG_DESCRIPTION) ||
                 key.equals(TransferDataInfo.METADATA_MEDIUM_DESCRIPTION)) {
      } else if (key.equals(TransferDataInfo.METADATA_SHORT_DESCRIPTION)) {
      }

      return _sourceDataInfo.getMetadata(key);
    }


    private final TransferDataInfo _sourceDataInfo;
    private final TableSelectionData _tableData;
  }

  /**
   * Provides the selected table cells as table rows.
   */
  private static class TableRowDI extends TransferDataInfo {

    public TableRowDI(TransferDataInfo sourceDataInfo, XmlKey tableRowKey, TableSelectionData tableData) {
      _sourceDataInfo = sourceDataInfo;
      _tableData = tableData;
      _tableRowKey = tableRowKey;
    }

    public TransferDataInfo getSourceDataInfo() {
      return _sourceDataInfo;
    }

    public float getSuitabilityRank() {
      return TransferUtils.higherRank(_sourceDataInfo.getSuitabilityRank());
    }

    /**
     * Built once, then the same fragment is returned for every mode. Rows for which getRowToInsert
     * returns null are skipped, so the fragment may hold fewer rows than getRowCount, or none.
     */
    public Object getData(FetchMode mode, boolean asReference) throws IOException {
      if (_cached == null) {
        _cached = DomUtils.getScratchDocument().createDocumentFragment();

        // create as many row elements as there are rows.
        for (int row = 0; row < _tableData.getRowCount(); row++) {
          Node rowNode = TableUtil.getRowToInsert(_tableData, row);
          if (rowNode != null) {
            _cached.appendChild(rowNode);
          }
        }
      }

      return _cached;
    }


    public DataFlavor getDataFlavor() {
      return XmlTransferUtils.FLAVOR_DOCUMENTFRAGMENT;
    }

    public Object getMetadata(Object key) {

      if (key.equals(XmlTransferUtils.KEY_XMLKEY_LIST)) {
        // The single row key describes the row elements placed in the fragment.
        return Collections.singletonList(_tableRowKey);
      } else if (key.equals(TransferDataInfo.METADATA_LONG_DESCRIPTION) ||
                 key.equals(TransferDataInfo.METADATA_MEDIUM_DESCRIPTION) ||
                 key.equals(TransferDataInfo.METADATA_SHORT_DESCRIPTION)) {
        return getDescription();
      }

      return _sourceDataInfo.getMetadata(key);
    }

    private String getDescription() {
      // For example, a selection with 2 rows gives "Table Cells as Rows" and one with 1 row gives
      // "Table Cells as a Row".
      if (_tableData.getRowCount() > 1) {
        return "Table Cells as Rows";
      } else {
        return "Table Cells as a Row";
      }
    }

    private DocumentFragment _cached = null;
    private final TransferDataInfo _sourceDataInfo;
    private final TableSelectionData _tableData;
    private final XmlKey _tableRowKey;
  }

  /**
   * Provides the selected table content as a new table.
   */
  private static class TableDI extends TransferDataInfo {

    public TableDI(TransferDataInfo sourceDataInfo, XmlKey tableKey, TableSelectionData tableData) {
      _sourceDataInfo = sourceDataInfo;
      _tableData = tableData;
      _tableKey = tableKey;
    }

    public TransferDataInfo getSourceDataInfo() {
      return _sourceDataInfo;
    }

    public float getSuitabilityRank() {
      return TransferUtils.higherRank(_sourceDataInfo.getSuitabilityRank());
    }

    /**
     * Built once and cached. The selection data is locked while the table is built, and the lock
     * is released in finally even if building fails.
     */
    public Object getData(FetchMode mode, boolean asReference) throws IOException {
      if (_cached == null) {
        _cached = DomUtils.getScratchDocument().createDocumentFragment();

        _tableData.acquireReadLock();
        try {
          Node tableNode = TableEditor.getTableToInsert(_tableData);
          // A deep import copies the built table into the fragment's owner document, because DOM
          // appendChild rejects a node owned by another document.
          Node importedTable = _cached.getOwnerDocument().importNode(tableNode, true);
          _cached.appendChild(importedTable);
        } finally {
          _tableData.releaseReadLock();
        }

      }

      return _cached;
    }


    public DataFlavor getDataFlavor() {
      return XmlTransferUtils.FLAVOR_DOCUMENTFRAGMENT;
    }

    public Object getMetadata(Object key) {

      if (key.equals(XmlTransferUtils.KEY_XMLKEY_LIST)) {
        return Collections.singletonList(_tableKey);
      } else if (key.equals(TransferDataInfo.METADATA_LONG_DESCRIPTION) ||
                 key.equals(TransferDataInfo.METADATA_MEDIUM_DESCRIPTION) ||
                 key.equals(TransferDataInfo.METADATA_SHORT_DESCRIPTION)) {
        return getDescription();
      }

      // delegate everything else
      return _sourceDataInfo.getMetadata(key);
    }

    private String getDescription() {

      if (_tableData == null) {
        return "Table Cell(s) as New Table";
      }

      // Columns are tested before rows, so a selection that counts as both is described as
      // columns; for example, 3 columns give "Table Columns as a Table".
      if (_tableData.areColumns()) {
        String multi = _tableData.getColCount() > 1 ? "s" : "";
        return "Table Column" + multi + " as a Table";
      }
      if (_tableData.areRows()) {
        String multi = _tableData.getRowCount() > 1 ? "s" : "";
        return "Table Row" + multi + " as a Table";
      }

      // Plural if either dimension exceeds one: a 1x1 selection gives "Table Cell as a Table" and
      // a 1x2 selection gives "Table Cells as a Table".
      String multi = _tableData.getRowCount() > 1 || _tableData.getColCount() > 1 ? "s" : "";
      return "Table Cell" + multi + " as a Table";
    }

    private DocumentFragment _cached = null;
    private final TransferDataInfo _sourceDataInfo;
    private final TableSelectionData _tableData;
    private final XmlKey _tableKey;
  }
}
