/*
 * Inserts table selection data (rows, columns or the contents of cells) into an HTML table in the
 * model at a drop or paste position. getApplicableDataAndPositionsImpl offers positions for each
 * transfer datum: it reads the datum without side effects, trims a redundant position inside the
 * table, then converts, deduplicates and checks each position with isValidPosition. apply then
 * fetches the data for real and runs execOperation inside a model transaction. There, copy inserts
 * a copy of the selection through TableEditor, and the inserted nodes become the new selection.
 * Table-editor errors are shown in an error dialog and the transaction is rolled back.
 */
package oracle.jdevimpl.webapp.common.datatransfer.operation;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.datatransfer.operation.AbstractPositionTargetingOperation;
import oracle.bali.xml.model.datatransfer.operation.DataAndPositions;
import oracle.bali.xml.model.datatransfer.operation.Operation;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.datatransfer.TableDataTransferPlugin;
import oracle.jdevimpl.webapp.html.table.TableEditor;
import oracle.jdevimpl.webapp.html.table.TableSelectionData;
import oracle.jdevimpl.webapp.html.table.TableUtil;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;

public class InsertTableContentOperation extends AbstractPositionTargetingOperation {
  /**
   * Default constructor: does nothing.
   */
  public InsertTableContentOperation() {
    super();
  }


  public int getSupportedActions() {
    return 1;
  }

  protected DataFlavor getRequiredDataFlavor() {
    return TableDataTransferPlugin.FLAVOR_TABLE_DATA;
  }

  public float getSuitabilityRank() {
    // Raises the rank two steps above 0.9, which puts this far above the plain HTML text insert
    // (0.03) for the same drop.
    return TransferUtils.higherRank(TransferUtils.higherRank(0.9F));
  }


    /**
     * Returns a displayable description for applying this operation.
     * 
     * @param model the model to be modified
     * @param info description of the datum to be used in the operation.
     * @return the displayable name.
     */
  public final String getDisplayName(AbstractModel model, TransferDataInfo info) {
    // The result is also used as the transaction name in apply, e.g. "Insert Table Rows" for a
    // two-row selection.
    return getOperationName() + " " + getDisplayNameAppendix(model, info);
  }

  /**
   * The verb that starts both the display name and the transaction name.
   */
  String getOperationName() {
    return "Insert";
  }

  /**
   * Reads the datum with NO_SIDE_EFFECTS so that building a name never consumes the transfer. A
   * null info, a failed fetch or a null datum all give the generic "Table Cell(s)". Columns are
   * tested before rows, and a block that is neither gets a plural if either dimension exceeds 1: a
   * 1x1 block gives "Content of Table Cell", a 2x1 block gives "Content of Table Cells".
   */
  private String getDisplayNameAppendix(AbstractModel model, TransferDataInfo info) {
    TableSelectionData tableData = null;
    if (info != null) {
      try {
        tableData = (TableSelectionData)info.getData(FetchMode.NO_SIDE_EFFECTS, false);
      } catch (IOException e) {
        tableData = null;
      }        
    }    
    if (tableData == null) {
      return "Table Cell(s)";
    } else if (tableData.areColumns()) {
      String multi = (tableData.getColCount() > 1) ? "s" : "";
      return "Table Column" + multi;
    } else if (tableData.areRows()) {
      String multi = (tableData.getRowCount() > 1) ? "s" : "";
      return  "Table Row" + multi;        
    }
    String multi = (tableData.getRowCount() > 1 || tableData.getColCount() > 1) ? "s" : "";
    return  "Content of Table Cell" + multi;        
  }


  
  @SuppressWarnings("unchecked")
  protected List getApplicableDataAndPositionsImpl(AbstractModel model, List positions, List dataInfos) {

    // Holds one DataAndPositions for each data info that kept at least one valid position.
    ArrayList ret = new ArrayList(dataInfos.size());
    Iterator itor = dataInfos.iterator();
    // Only the last rejection is kept, and it is thrown only when no datum produced any position,
    // so a rejection at one position cannot hide valid positions elsewhere.
    Operation.RejectOperatingAndDontQueryLowerRankedOps rejectedException = null;
    while (itor.hasNext()) {
      TransferDataInfo info = (TransferDataInfo)itor.next();
      Object datum = null;
      try {
        // A failed fetch leaves datum null, and isValidData decides whether that datum is still
        // usable.
        datum = info.getData(FetchMode.NO_SIDE_EFFECTS, false);
      } catch (IOException e) {
      }

      if (isValidData(model, info, datum)) {
        List trimmedPositions = removeInsideTablePosition(model, positions);
        // Deduplication is per datum, because different original positions can convert to the same
        // position.
        HashSet alreadyUsed = new HashSet(17);
        LinkedList<DomPosition> validPositions = new LinkedList<DomPosition>();
        for(Object originalPos:trimmedPositions) {
          DomPosition pos = convertPosition(model,(DomPosition)originalPos, datum);
          try {
            // The null check and the duplicate check run before validation, so a duplicate never
            // reaches isValidPosition.
            if (pos != null && alreadyUsed.add(pos) && isValidPosition(model, pos, info, datum)) {
        validPositions.add(pos);
            }
          } catch (Operation.RejectOperatingAndDontQueryLowerRankedOps rejected) {
            rejectedException = rejected;
          }
        }
        if (!validPositions.isEmpty())
          ret.add(new DataAndPositions (info, validPositions));
      }
    }
    if (ret.isEmpty() && rejectedException != null)
      throw rejectedException;
    return ret;
  }

  @SuppressWarnings("unchecked")
  protected List removeInsideTablePosition(AbstractModel model, List positions) {
    // With zero or one position there is nothing to trim.
    if (positions.size() <= 1) {
      return positions;
    } else {
      DomPosition insidePos = null;
      Iterator itor = positions.iterator();
      while (itor.hasNext()) {
        DomPosition position = (DomPosition)itor.next();
        if (position.isInside()) {
          if (insidePos == null) {
            insidePos = position;
          } else {
            // A second inside position makes the choice ambiguous, so every position is kept.
            return positions;
          }
        }
      }
      
      if (insidePos != null) {
        Node targetContainerNode = insidePos.getContainerNode();
        Node targetTableNode = TableUtil.findTable(model, targetContainerNode);
        // Trimming applies only when the inside position's container is the table node itself.
        // Example: [inside table T, before row R of T] becomes [before R].
        if (targetTableNode == targetContainerNode) {
          // drop the position inside the table when all other positions target direct children of it
          TreeTraversal traversal = model.getTreeTraversal(); 
          LinkedList<DomPosition> trimmedPositions = new LinkedList<DomPosition>();
          itor = positions.iterator();
          while (itor.hasNext()) {
            Object pos = itor.next();
            if (pos == insidePos) {
              continue;
            }
            DomPosition position = (DomPosition)pos;
            Node targetNode = position.getTargetNode();
            // Any other position whose target is not a direct child of the table cancels the
            // trimming.
            if (traversal.getParentNode(targetNode) != targetTableNode) {
              return positions;
            }
            trimmedPositions.add(position);
          }
          return trimmedPositions;
        }
      }
      return positions;
    }
    
  }
  
    /**
     * <p>
     * determine if a position is valid for this operation
     * </p>
     */
   @SuppressWarnings("unchecked")
  protected boolean isValidPosition(AbstractModel model, DomPosition pos, TransferDataInfo info, Object datum) throws Operation.RejectOperatingAndDontQueryLowerRankedOps {
     // Base checks run first, and the container must lie in a table. Row data is rejected on the
     // table node and on row-group nodes, and needs a cell at or above the container, searched up
     // to the table node. Column data, cell data and a null datum are accepted anywhere in a
     // table.
     if (!super.isValidPosition(model, pos, info, datum)) return false;
     
     Node targetNode = pos.getContainerNode();
     Node targetTableNode = TableUtil.findTable(model, targetNode);
     if (targetTableNode == null)
       return false;
     TableSelectionData tableData = (TableSelectionData)datum;
     if (tableData != null) {
       WebAppMetadataResolver mdResolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
       if (tableData.areRows()) {
         // rows cannot go directly into the table node itself
         if (targetNode == targetTableNode) return false;
        
        XmlKey targetNodeKey = model.getNodeXmlKey(targetNode);
        // rows cannot go directly into a row group
        Collection<XmlKey> rowGroups = TableUtil.getRowGroups(mdResolver,targetTableNode);
        if (rowGroups.contains(targetNodeKey)) return false;
        
        Collection<XmlKey> cells = TableUtil.getCells(mdResolver,targetTableNode);
        Node cellNode = XmlDomUtils.getAncestorOrNode(model, targetNode, cells, targetTableNode);
        
        if (cellNode != null)
          return true;
        
        return false;
        }
     }
     return true;
  }

  public boolean apply(AbstractModel model, DomPosition pos, TransferDataInfo data, TransactionToken token) throws IOException, XmlCommitException {
    // STANDARD fetch is used here, unlike the side-effect-free queries. The method returns false
    // only when there is no data; once data exists the transfer counts as handled even if nothing
    // was inserted or an error was shown.
    TableSelectionData tableData = (TableSelectionData)data.getData(FetchMode.STANDARD, false);
    String transactionName = getDisplayName(model, data);
    if (tableData != null) {
      model.startTransaction(transactionName);
      boolean txnOk = false;      
      try {
        // Binds the edits in this transaction to the caller's token.
        model.getContext().setTransactionToken(token);
        // Commits only when nodes were inserted; otherwise txnOk stays false and finally rolls
        // back.
        if (execOperation(model, tableData, data, pos)) {
          model.commitTransaction();
          txnOk = true;
        }
        return true;
      } catch (TableUtil.TableOperationException e) {
        displayMessage(e.getLocalizedMessage());
        return true;
      }catch (IllegalArgumentException e) {
        displayMessage(e.getLocalizedMessage());
        return true;
      } finally {
        if (!txnOk) {
          model.rollbackTransaction();
        }
      }
    }
    return false;
  }
  
  protected boolean execOperation(AbstractModel model, TableSelectionData tableData, TransferDataInfo data, DomPosition pos) throws XmlCommitException {
    List<Node> insertedNodes = copy(model, tableData, pos);
    if (insertedNodes != null && !insertedNodes.isEmpty()) {
      // Selecting the inserted nodes shows the user what was pasted.
      XmlDomUtils.setSelection(model, insertedNodes);
      return true;
    }
    return false;
  }  

  protected List<Node> copy(AbstractModel model, TableSelectionData tableData, DomPosition pos) throws XmlCommitException {
    // A copy tied to the model's document is inserted, not the transferred selection itself.
    TableSelectionData tableToInsert = tableData.getCopy(model.getDocument());
    List<Node> insertedNodes = TableEditor.insertTableSelection(model, tableToInsert, pos);
    return insertedNodes;
  }  
  
  protected static void displayMessage(String msg) {
      // Modal error dialog with no parent component.
      MessageDialog.error(null,msg,null,null);
  }
}
