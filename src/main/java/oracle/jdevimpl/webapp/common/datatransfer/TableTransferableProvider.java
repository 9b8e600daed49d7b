/*
 * Lets table cells in a web-app model act as a selection that can be validated, deleted and
 * overwritten. validateTransferable checks that a table-content selection forms a contiguous area.
 * deleteNodes removes the cells through TableEditor. canReplaceSelection and replaceSelection
 * paste selection data carried under TableDataTransferPlugin.FLAVOR_TABLE_DATA onto the selected
 * cells. Each method casts the model's metadata resolver to WebAppMetadataResolver.
 */
package oracle.jdevimpl.webapp.common.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlCommitException;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.table.TableEditor;
import oracle.jdevimpl.webapp.html.table.TableSelectionData;
import oracle.jdevimpl.webapp.html.table.TableUtil;

import org.w3c.dom.Node;

public class TableTransferableProvider implements SelectionTransferableProvider {

  /**
   * Selections that are not only table content pass with no checks. An IllegalArgumentException
   * from building the selection data is rewrapped as InvalidSelectionStateException.
   */
  public void validateTransferable(Selection selection, AbstractModel owningModel) throws InvalidSelectionStateException {
    
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)owningModel.getXmlMetadataResolver();
    
    if (TableUtil.isTableContentOnly(resolver, selection)) {

      try {
        
        TableSelectionData tableData =
          TableSelectionData.createTableSelectionData(resolver,
                                                      selection.getSelectedNodesArray());
        
        if (tableData == null) {
          throw new InvalidSelectionStateException("Not all nodes are of table content.");
        } else if (!tableData.isContiguousArea()) {
          throw new InvalidSelectionStateException("Selecteed table content must form a rectangle.");
        }
        
      } catch (IllegalArgumentException badTableData) {
        throw new InvalidSelectionStateException(badTableData);
      }

    }
  }

  /**
   * Returns the owning table node as the one affected node. If the nodes do not yield selection
   * data, nothing is deleted and an empty list is returned.
   */
  public Collection deleteNodes(AbstractModel model, Collection nodes) {
    
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
    TableSelectionData data =
      TableSelectionData.createTableSelectionData(resolver, nodes.iterator());
    if (data != null) {

      // The table node is read before the cells are deleted.
      Node tableNode = data.getTableNode();

      TableEditor.deleteTableSelectionData(model, data);

      return Collections.singletonList(tableNode);
    }

    return Collections.EMPTY_LIST;
  }


  public boolean canReplaceSelection(Selection selection, DataFlavor flavor, Transferable data) {
    
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)selection.getModel().getXmlMetadataResolver();
    
    // Accepts only the table-data flavor over a table-content-only selection; the transferable
    // itself is not inspected here.
    if (TableDataTransferPlugin.FLAVOR_TABLE_DATA.equals(flavor) && TableUtil.isTableContentOnly(resolver, selection)) {
      return true;
    }
    
    return false;
  }


  public Node replaceSelection(Selection selection, String transactionName,
                               DataFlavor flavor, Transferable data,
                               boolean doCopy) throws XmlCommitException {

    WebAppMetadataResolver resolver = (WebAppMetadataResolver)selection.getModel().getXmlMetadataResolver();

    // Failure to get the data is raised as a TableOperationException built on the base model.
    TableSelectionData source;
    try {
      source =
        (TableSelectionData)data.getTransferData(TableDataTransferPlugin.FLAVOR_TABLE_DATA);
    } catch (UnsupportedFlavorException e) {
      throw new TableUtil.TableOperationException(selection.getModel().getBaseModel(), e);
    } catch (IOException e) {
      throw new TableUtil.TableOperationException(selection.getModel().getBaseModel(), e);
    }

    try {

      TableSelectionData target =
        TableSelectionData.createTableSelectionData(resolver,
                                                    selection.getSelectedNodesArray());

      TableEditor.transferData(selection.getModel(), source, target);

    } catch (TableUtil.TableOperationException e) {
      // TableOperationException thrown while transferring is shown to the user through the model's
      // context instead of propagating.
      selection.getModel().getContext().showErrorMessage(e.getCause().getLocalizedMessage());
    }

    return null;
  }

}
