package oracle.jdevimpl.webapp.common.datatransfer.operation;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.bali.xml.model.datatransfer.operation.Operation;
import oracle.bali.xml.share.MutableBoolean;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.jdevimpl.webapp.html.table.TableEditor;
import oracle.jdevimpl.webapp.html.table.TableSelectionData;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;

/**
 * Operation that corresponds to a "MOVE" operation involving flavors
 * TABLE_ROWS_LIST, TABLE_COLUMNS_LIST, and TABLE_CELLS_LIST.
 */
public class MoveTableContentOperation extends InsertTableContentOperation
{
    @Override
    public int getSupportedActions()
    {
        // move action
        return 2;
    }

    @Override
    String getOperationName()
    {
        return "Move";
    }

    /**
     * Runs the inherited checks first. Then, only for a move that carries a source model, original
     * nodes or a range, and a MutableBoolean holder, it rejects drops that would leave the content
     * where it already is.
     */
    @Override
    protected boolean isValidPosition(AbstractModel model, DomPosition pos,
                                      TransferDataInfo info, Object datum)
                              throws Operation.RejectOperatingAndDontQueryLowerRankedOps
    {
        if (!super.isValidPosition(model, pos, info, datum))
            return false;
        AbstractModel sourceModel = XmlTransferUtils.getSourceModel(info);
        Object targetHandledMoveHolder =
                info.getMetadata(XmlTransferUtils.KEY_TARGET_HANDLED_MOVE);
        if (sourceModel != null &&
            XmlTransferUtils.hasOriginalNodesOrRange(info) &&
            targetHandledMoveHolder instanceof MutableBoolean)
        {
            Collection originalNodes =
                    XmlTransferUtils.getOriginalNodes(info);
            DomRange originalRange =
                    XmlTransferUtils.getOriginalRange(info);
            if (!_isValidPosition(model, pos, originalNodes, originalRange))
                // reject operation for this op and lower ranked ops; if we can
                // determine that this will be a no-op, then we want to prevent
                // the user from pasting (the code below) and then the
                // originally selected nodes being removed during the paste
                throw new Operation.RejectOperatingAndDontQueryLowerRankedOps();
        }
        return true;
    }
    
    /**
     * Returns false when the drop would change nothing or would put nodes inside themselves. A
     * non-null range takes precedence and the node collection is then ignored; otherwise the
     * collection is iterated without a null check.
     */
    private boolean _isValidPosition(AbstractModel model,
                                     DomPosition pos,
                                     Collection originalNodes,
                                     DomRange originalRange)
    {
        TreeTraversal traversal = model.getTreeTraversal();
        if (originalRange != null) {
            // if the positions are different, return true
            return originalRange.compareTo(traversal, pos, true) != 0;
        } else {
            Node targetContainer = pos.getContainerNode(traversal);
            for(Iterator itor = originalNodes.iterator();
                itor.hasNext(); ) {
                // do not permit moving a node or descendant
                Node sourceNode = (Node)itor.next();
                if (DomUtils.isNodeOrDescendant(traversal,
                                                targetContainer,
                                                sourceNode))
                    return false;
            }
            // Adjacency is checked only for a single moved node; moving several nodes next to
            // themselves is allowed.
            if (originalNodes.size() == 1) {
                Node sourceNode = (Node)originalNodes.iterator().next();
                if (pos.getTargetNode() == sourceNode) { 
                    // trying to insert new node where original node is
                    return false;
                } else if (pos.isInside()) {
                    Node sourceParent = traversal.getParentNode(sourceNode);
                    // An inside position is treated as landing after the last child, so it changes
                    // nothing only when the source already is that last child.
                    if (sourceParent == targetContainer &&
                        traversal.getLastChild(sourceParent) == sourceNode)
                        // targetNode is remove target's parent and remove
                        // target is the last child
                        return false; // trying to insert new where original
                } else if (pos.isBefore()) {
                    // Dropping before the node that directly follows the source, or after the one
                    // that directly precedes it, leaves the source in place.
                    Node prevNode = traversal.getPreviousSibling(pos.getTargetNode());
                    if (prevNode == sourceNode)
                        return false;
                } else if (pos.isAfter()) {
                    Node nextNode = traversal.getNextSibling(pos.getTargetNode());
                    if (nextNode == sourceNode)
                        return false;
                }
            }
            return true;
        }
    }

    /**
     * The copy is taken and the position's nodes are captured before delete, because delete may
     * detach both the target node and the content the table data was read from.
     */
    @Override
    protected boolean execOperation(AbstractModel model,
                                    TableSelectionData tableData,
                                    TransferDataInfo data,
                                    DomPosition pos) throws XmlCommitException
    {
        // create a copy of the data prior to any possible deletion.  This
        // is necessary for situations where data could have been retrieved
        // using FetchMode.OPTIMIZE_PERMISSION_CHECK and the nodes from which
        // the data was retrieved is to be deleted and the data then
        // subsequently moved.
        TableSelectionData tableToInsert =
                            tableData.getCopy(model.getDocument());
        
        // hold onto nodes prior to deletion
        Node containerNode = pos.getContainerNode();
        // A before-position keeps the previous sibling and an after-position keeps the next one,
        // so the same slot can be rebuilt if the target is removed.
        Node targetNode = pos.getTargetNode();
        boolean before = pos.isBefore();
        Node targetSiblingNode =
                before ? targetNode.getPreviousSibling() :
                         targetNode.getNextSibling();
 
        // do delete
        delete(model, data, pos);

        // This unbraced if covers the whole chain below, so pos is left unchanged while the target
        // is still attached.
        if (!DomUtils.isInDocumentHierarchy(targetNode))
            if (targetNode == containerNode) {
                return false; // insertion failure, container node is gone
            } else if (targetSiblingNode != null &&
                       DomUtils.isInDocumentHierarchy(targetSiblingNode)) {
                // With a before-position on T whose previous sibling is P, removing T makes
                // after(P) the same slot; after-positions mirror this with the next sibling.
                pos = before ? DomPositionFactory.after(targetSiblingNode) :
                               DomPositionFactory.before(targetSiblingNode);
            } else if (containerNode == null ||
                       !DomUtils.isInDocumentHierarchy(containerNode)) {
                return false; // insertion failure, container node/targetNode
            } else {
                // Last resort is to insert inside the surviving container, which may not keep the
                // original index.
                pos = DomPositionFactory.inside(containerNode);
            }

        List<Node> insertedNodes =
                TableEditor.insertTableSelection(model,
                                                 tableToInsert, pos);
        // The selection changes only when at least one node was inserted.
        if (insertedNodes == null || insertedNodes.isEmpty()) {
            // nothing inserted
            return false;
        } else {
            XmlDomUtils.setSelection(model, insertedNodes);
        }
        return true;
    }

    /**
     * Delete the range/collection of nodes specified by the parameters.  The
     * default implementation of this method assumes the delete operation is
     * completed at the same time the target is handled.  However, there may be
     * cases when the node is not known until the target is being accessed.
     * subclasses should override this method in those situations.
     * @param pos  the postion where the move occurred, if not full-node delete
     */
    protected DomPosition delete(AbstractModel model,
                                 TransferDataInfo data,
                                 DomPosition pos)
                          throws XmlCommitException
    {
        
        // Original nodes are removed here only for a move within the same base model; a move from
        // another model leaves the source untouched.
        AbstractModel sourceModel = XmlTransferUtils.getSourceModel(data);
        MutableBoolean targetHandledMoveHolder =
                (MutableBoolean)data.getMetadata(XmlTransferUtils.KEY_TARGET_HANDLED_MOVE);
        if (sourceModel != null && XmlTransferUtils.hasOriginalNodesOrRange(data)) 
        {
            boolean internal =
               sourceModel.getBaseModel() == model.getBaseModel();
            if (internal) {
                // Move items to new container
                DomRange range = XmlTransferUtils.getOriginalRange(data);
                // Removal is skipped when the drop position equals the start or end of the
                // original range; with no range the nodes are always removed.
                if (range == null ||
                    (!pos.equals(range.getStart()) &&
                     !pos.equals(range.getEnd()))) 
                {
                    // if the range is null, the nodes were probably non-contiguous.
                    // we need to make sure the drop position is on the same side of
                    // the range as the range start/end node, since otherwise you
                    // end up removing the original nodes from the document, and then
                    // inserting them in the new location (is that what we want to do?)
                    // doing a range move with a target that is within the range just
                    // seems odd.
                    XmlTransferUtils.removeOriginalNodes("Remove ", data,
                                                         range,
                                                         XmlTransferUtils.
                                                             getOriginalNodes(data),
                                                         null, true);
                    // Records in the shared holder that the target already removed the originals.
                    // The holder is cast from metadata and is only set when it is present.
                    if (targetHandledMoveHolder != null)
                        targetHandledMoveHolder.set(true);
                }
            }
        }
        
        // Always returns the position it was given.
        return pos;
    }
}
