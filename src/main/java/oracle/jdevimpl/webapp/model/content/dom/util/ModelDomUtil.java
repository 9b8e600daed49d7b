package oracle.jdevimpl.webapp.model.content.dom.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfCriteriaUtils;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfSearchCriteria;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.util.Assert;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * API oriented towards public model operations. This class has nodes as inputs and outputs.
 * XmlDomUtils is for low level api.
 */
public class ModelDomUtil
{
    public static final char NBSP_CHAR = '\u00a0';
    public static final String NBSP = "\u00a0";

    public ModelDomUtil()
    {
    }

    /**
     * Returns model or its active view.
     */
    public static AbstractModel getModelOrActiveView(AbstractModel m)
    {
        if (m.getContext() != null)
        {
            if (m.getContext().getActiveView() != null)
            {
                m = m.getContext().getActiveView();
            }
        }

        return m;
    }

    /**
     * 'Contained' node's children will be moved upwards if theres any
     * before removing the node.
     */
    public static void removeContainerElement(Node containerElement)
    {
        Node oldParent = containerElement.getParentNode();

        // With no children this step is skipped and the container is simply removed.
        if (XmlDomUtils.getChildCount(containerElement) > 0)
        {
            NodeList nl = containerElement.getChildNodes();

            // To maintain original order it has to go like that.
            while (nl.getLength() > 0)
            {
                Node ch = nl.item(0);
                // insertBefore moves the node out of containerElement, so the live child list
                // shrinks and item(0) is always the next child to move; the children keep their
                // order ahead of the container.
                oldParent.insertBefore(ch, containerElement);
            }
        }
        // now we just have to delete
        oldParent.removeChild(containerElement);
    }


    /**
     * Remove child at the parent node position in parent parent.
     * Output of DomUtils.getChildAtIndex()
     */
    public static Node removeChildAt(Node parent, int pos)
    {
        Node n;
        n = DomUtils.getChildAtIndex(parent, pos);
        if (n != null)
            parent.removeChild(n);
        return n; //return removed !!!
    }

    public static void replaceNode(Node newNode, Node replaceNode)
    {
        Node parent = replaceNode.getParentNode();
        parent.replaceChild(newNode, replaceNode);
    }

    /**
     * Removes the node, and move its children to the place where it was originally.
     *
     * @param removeNode
     * @return number of children of the node, or in other words, subtrees which were
     * moved upward.
     */
    public static int removeContainer(Node removeNode)
    {
        return removeContainer(removeNode, false);
    }

    /**
     * Removes the node, and move its children to the place where it was originally.
     *
     * @param removeNode               node to be removed
     * @param skipEmptyTextNodeParents if true then no empty text nodes will be moved
     * @return number of children of the node, or in other words, subtrees which were
     * moved upward.
     */
    public static int removeContainer(Node removeNode, boolean skipEmptyTextNodeParents)
    {
        int childNum = 0;
        Node removeParent = removeNode.getParentNode();

        // Remember first child index and insert later at this position.
        if (XmlDomUtils.getChildCount(removeNode) > 0)
        {
            // The container's own index is where the first child goes; each moved child then
            // advances childIdx, so the children keep their order where the container stood.
            int childIdx = DomUtils.getChildIndex(removeNode);
            Node ch = removeNode.getFirstChild(), chNext = null;

            while (ch != null)
            {
                // The next sibling is taken before removal, because once ch is detached its
                // getNextSibling no longer reaches the rest of the children.
                chNext = ch.getNextSibling();
                removeNode.removeChild(ch);
                // With skipEmptyTextNodeParents set, empty text children are dropped rather than
                // moved, and they are not counted in the returned number.
                if (!skipEmptyTextNodeParents || !XmlDomUtils.isEmptyTextNode(ch))
                {
                    DomUtils.insertChildAtIndex(ch, removeParent, childIdx);
                    childIdx++;
                    childNum++;
                }
                ch = chNext;
            }
        }
        // Removing the container last keeps childIdx valid for each insert, since the container
        // still sits after the moved children.
        removeParent.removeChild(removeNode);

        return childNum;
    }


    /**
     * Inserts newChild into parent node at the parent node position.
     *
     * @param model    Model to Handle with.
     * @param newChild child
     * @param parent   parent
     * @param position see DomUtils.getChildAtIndex()
     * @throws XmlCommitException in case of some unexpected error during insertion
     */
    public static void insertChildAtIndex(AbstractModel model, Node newChild, Node parent, int position) throws
                                                                                                         XmlCommitException
    {
        DomPosition insertPosition = XmlDomUtils.createDomPosition(parent, position);
        model.insertNode(newChild, insertPosition, false);
    }


    private static DomPosition prependChildren(WebAppMetadataResolver resolver, Node oldParent, Node newParent)
    {
        NodeList childrenToBeMoved = oldParent.getChildNodes();

        // Index 0 puts the moved children ahead of newParent's existing content; normalize is on,
        // so text at the seams may be merged into neighbouring text nodes.
        DomRange range = _insertNodes(resolver, newParent, 0, childrenToBeMoved, true);

        // put cursor after moved children, and before first left one
        return range.getEnd();
    }

    public static DomPosition appendChildren(WebAppMetadataResolver resolver, Node oldParent, Node newParent)
    {
        NodeList childrenToBeMoved = oldParent.getChildNodes();

        // Inserting at the child count appends after newParent's last child.
        int index = XmlDomUtils.getChildCount(newParent);

        DomRange range = _insertNodes(resolver, newParent, index, childrenToBeMoved, true);

        // put cursor before moved children
        return range.getStart();
    }

    /**
     * Moves all the children of the given parent that have indices that are greater than or equal to "fromIndex" into
     * the
     * "newParent".
     */
    public static DomPosition moveChildren(WebAppMetadataResolver resolver, Node oldParent, int fromIndex, Node newParent, int toIndex)
    {
        NodeList children = oldParent.getChildNodes();
        LinkedList<Node> childrenListToBeMoved = new LinkedList<Node>();
        // The children are copied into a fixed array first, because the live NodeList of oldParent
        // changes as each child is moved out.
        for (int i = fromIndex; i < children.getLength(); i++)
        {
            childrenListToBeMoved.add(children.item(i));
        }

        Node[] childrenArreyToBeMoved = childrenListToBeMoved.toArray(new Node[childrenListToBeMoved.size()]);
        ArrayNodeList childrenToBeMoved = new ArrayNodeList(childrenArreyToBeMoved);

        // normalize is off, so moved text is never merged into neighbouring text nodes here.
        DomRange range = _insertNodes(resolver, newParent, toIndex, childrenToBeMoved, false);

        // put cursor before moved children
        return range.getStart();
    }

    private static DomPosition promoteChildren(WebAppMetadataResolver resolver, Node ancestor, boolean before)
    {
        return promoteChildren(resolver, ancestor, ancestor.getParentNode(), before);
    }

    private static DomPosition promoteChildren(WebAppMetadataResolver resolver, Node ancestor, Node upTo, boolean before)
    {
        // placeAncestor is the index of the child of upTo that holds ancestor; when upTo is
        // ancestor's parent, this is ancestor's own index.
        int placeAncestor = XmlDomUtils.underIndex(upTo, ancestor);

        int adust = before ? 0 : 1; // place after ancestor
        // For example, with ancestor at index 3 the children go in at 3 (before it) or at 4 (after
        // it).
        placeAncestor += adust;

        DomRange range = _insertNodes(resolver, upTo, placeAncestor, ancestor.getChildNodes(), true);

        // The returned edge is the one nearest ancestor: the range start when inserting before it,
        // the range end when inserting after.
        return before ? range.getStart() : range.getEnd();
    }


    /**
     * Inserts newChildren into parent at the parent node position.
     * Given nodeList of nodes will be inserted in the given order
     * in the parent node. 'Reference node' is the node where the
     * first node will be inserted before. After first node the document
     * fragment will be added before that as sibling.
     */
    private static DomRange _insertNodes(WebAppMetadataResolver resolver,
                                         Node parent, int position,
                                         NodeList newChildren,
                                         boolean normalize)
    {
        // No new children: an empty range at the insert position is returned and the tree is left
        // as it is.
        int childrenNum = newChildren.getLength();
        if (childrenNum == 0)
        {
            DomPosition mergePosition = XmlDomUtils.createDomPosition(parent, position);
            return DomRange.create(mergePosition, mergePosition, resolver.getModel().getTreeTraversal());
        }

        int parentChildrenNumber = XmlDomUtils.getChildCount(parent);


        // A parent with no counted children is an empty element, a text node, or a document; for
        // text nodes the position is read as a character offset.
        if (parentChildrenNumber == 0)
        {
            //
            // parent is either empty element, empty text node or document node
            //

            if (parent.getNodeType() == Node.TEXT_NODE)
            {
                //
                // parent is empty text node, only a single text node can be added to it
                //
                if (childrenNum == 1 && newChildren.item(0).getNodeType() == Node.TEXT_NODE)
                {
                    // add text string to existing text
                    String newText = ((Text) newChildren.item(0)).getData();
                    // For example, inserting "ab" at offset 2 yields a range from text offset 2 to
                    // 4 in the parent text node.
                    _insertText((Text) parent, position, newText, resolver.getModel());
                    DomPosition startEdge = DomPositionFactory.createTextPosition((Text) parent, position);
                    DomPosition endEdge = DomPositionFactory.createTextPosition((Text) parent, position + newText.length());
                    return DomRange.create(startEdge, endEdge, resolver.getModel().getTreeTraversal());
                }
                else
                {
                    throw new IllegalArgumentException("Only text nodes can be inserted in the text node.");
                }
            }
            else
            {
                // all children of the parent

                // insert backwards, so we don't have to continuously reset the reference node
                Node refChild = null;

                // Inserting from the last node to the first, each node becomes the reference for
                // the one before it, so the final order matches newChildren.
                for (int i = newChildren.getLength() - 1; i >= 0; i--)
                {
                    Node nt = newChildren.item(i);
                    parent.insertBefore(nt, refChild); //insert node at ref ncild location
                    refChild = nt;
                }

                // The parent was empty, so its first and last children are exactly the inserted
                // nodes.
                Node stNode = parent.getFirstChild();
                Node edNode = parent.getLastChild();
                // Relative position 1 means before the node and 2 means after it, as the inline
                // notes say.
                DomPosition startEdge = DomPositionFactory.createDomPosition(stNode, 1); // before
                DomPosition endEdge = DomPositionFactory.createDomPosition(edNode, 2); // after

                return DomRange.create(startEdge, endEdge, resolver.getModel().getTreeTraversal());
            }
        }
        else
        {
            //
            // only one child is inserted
            //

            if (childrenNum == 1)
            {
                Node nodeToInsert = newChildren.item(0);

                // will check if need to merge last inserted text node with the next/previous node.
                DomPosition startEdge = null; // range start
                DomPosition endEdge = null; // range end
                boolean ignoreInsert = false;

                // Text merging happens only when normalize is set and the single inserted node is
                // text; otherwise the node is inserted as a separate child.
                if (normalize && XmlDomUtils.isTextNode(nodeToInsert))
                {
                    // previous and next nodes, if any
                    Node prevNode = position > 0 ? DomUtils.getChildAtIndex(parent, position - 1) : null;
                    // Both neighbours are read before any removal, so nextNode still refers to the
                    // node that was at position.
                    Node nextNode = position < parentChildrenNumber ? DomUtils.getChildAtIndex(parent, position) : null;

                    if (prevNode != null && prevNode.getNodeType() == Node.TEXT_NODE)
                    {
                        if (XmlDomUtils.isEmptyTextNode(prevNode))
                        {
                            // remove empty sibling text node
                            parent.removeChild(prevNode);
                            position--;
                        }
                        else if (XmlDomUtils.isEmptyTextNode(nodeToInsert))
                        {
                            // An empty text node next to non-empty text is not inserted; the range
                            // collapses to the point after the previous text.
                            ignoreInsert = true;
                            startEdge = DomPositionFactory.createDomPosition(prevNode, 2); // after
                            endEdge = startEdge; // same position
                        }
                        else if (normalize)
                        {
                            ignoreInsert = true;

                            // add text string to existing text
                            String newText = ((Text) nodeToInsert).getData();
                            Text prevTextNode = (Text) prevNode;
                            // The start offset is taken before appending, so the range covers only
                            // the added text; for example "ab" plus "cd" gives offsets 2 to 4.
                            int startOffset = prevTextNode.getLength();
                            _appendText(prevTextNode, newText, resolver.getModel());

                            startEdge = DomPositionFactory.createTextPosition(prevTextNode, startOffset);
                            endEdge = DomPositionFactory.createTextPosition(prevTextNode, prevTextNode.getLength());
                        }

                        if (normalize && nextNode != null && nextNode.getNodeType() == Node.TEXT_NODE)
                        {
                            // delete nextNode and move text to endEdge
                            String afterNewText = ((Text) nextNode).getData();
                            boolean wasEmpty = XmlDomUtils.isEmptyTextNode(nextNode);
                            // The following text is folded in only when the range ends on a text
                            // offset, that is after the text was appended to prevNode, and the
                            // next text is not empty.
                            if (!wasEmpty && endEdge != null)
                            {
                                if (endEdge.hasTextOffset())
                                {
                                    parent.removeChild(nextNode);
                                    // After this merge the range end still points at the old end
                                    // offset, so the folded-in text lies past the range.
                                    _appendText((Text) endEdge.getTargetNode(), afterNewText, resolver.getModel());
                                }
                            }
                        }
                    }
                    else if (nextNode != null && nextNode.getNodeType() == Node.TEXT_NODE)
                    {
                        if (XmlDomUtils.isEmptyTextNode(nextNode))
                        {
                            // remove empty sibling text node
                            parent.removeChild(nextNode);
                        }
                        else if (XmlDomUtils.isEmptyTextNode(nodeToInsert))
                        {
                            // An empty text node before non-empty text is not inserted; the range
                            // collapses to the point before that text.
                            ignoreInsert = true;
                            startEdge = DomPositionFactory.createDomPosition(nextNode, 1); // before
                            endEdge = startEdge; // same position
                        }
                        else if (normalize)
                        {
                            ignoreInsert = true;

                            // add text string to existing text
                            String newText = ((Text) nodeToInsert).getData();
                            Text nextTextNode = (Text) nextNode;
                            // The new text is put at offset 0, so the range runs from 0 to the new
                            // text length; for example "ab" into "cd" gives 0 to 2 in "abcd".
                            int endOffset = newText.length();
                            _insertText(nextTextNode, 0, newText, resolver.getModel());

                            startEdge = DomPositionFactory.createTextPosition(nextTextNode, 0);
                            endEdge = DomPositionFactory.createTextPosition(nextTextNode, endOffset);
                        }
                    }
                }
                else if (parentChildrenNumber == 1)
                {
                    // parent has only one child:
                    // if it is empty text node it will be deleted
                    Node parentsChild = DomUtils.getChildAtIndex(parent, 0);

                    // this is multipurpose method - it changes "position" as a side effect !
                    if (XmlDomUtils.isEmptyTextNode(parentsChild))
                    {
                        parent.removeChild(parentsChild);
                        position = 0;
                    }
                }

                if (!ignoreInsert)
                {
                    // insert in normal way
                    DomUtils.insertChildAtIndex(nodeToInsert, parent, position);
                }

                // Edges not set by a merge fall back to before and after the inserted node itself.
                if (startEdge == null)
                {
                    startEdge = DomPositionFactory.createDomPosition(nodeToInsert, 1); // before
                }

                if (endEdge == null)
                {
                    endEdge = DomPositionFactory.createDomPosition(nodeToInsert, 2); // after
                }

                return DomRange.create(startEdge, endEdge, resolver.getModel().getTreeTraversal());
            }

            //
            // new pass checking if can and likes to merge text nodes
            DomPosition startEdge = null; // range start
            DomPosition endEdge = null; // range end

            // With several nodes, only the first and last may be merged into the text at either
            // side; the nodes between are always inserted as they are.
            boolean skipFirst = false;
            Node firstNode = newChildren.item(0);

            if (firstNode.getNodeType() == Node.TEXT_NODE)
            {
                // This merge is not limited by the normalize flag, unlike the single-node case.
                Node prevNode = position > 0 ? DomUtils.getChildAtIndex(parent, position - 1) : null;
                if (prevNode != null && prevNode.getNodeType() == Node.TEXT_NODE)
                {
                    if (XmlDomUtils.isEmptyTextNode(prevNode))
                    {
                        // remove empty sibling text node
                        parent.removeChild(prevNode);
                    }
                    else if (XmlDomUtils.isEmptyTextNode(firstNode))
                    {
                        // Skipped nodes are never inserted; when one was merged into a neighbour,
                        // the edge points into that neighbour's text.
                        skipFirst = true;
                        startEdge = DomPositionFactory.createDomPosition(prevNode, 2); // after
                    }
                    else
                    {
                        skipFirst = true;

                        // add text string to existing text
                        String newText = ((Text) firstNode).getData();
                        Text prevTextNode = (Text) prevNode;
                        int startOffset = prevTextNode.getLength();
                        _appendText(prevTextNode, newText, resolver.getModel());

                        startEdge = DomPositionFactory.createTextPosition(prevTextNode, startOffset);
                    }
                }
            }

            boolean skipLast = false;
            Node lastNode = newChildren.item(childrenNum - 1);

            if (lastNode.getNodeType() == Node.TEXT_NODE)
            {
                // The node at position is the one the new nodes will be inserted before, so it is
                // the right neighbour of the last new node.
                Node nextNode = position < parentChildrenNumber ? DomUtils.getChildAtIndex(parent, position) : null;

                if (nextNode != null && nextNode.getNodeType() == Node.TEXT_NODE)
                {
                    if (XmlDomUtils.isEmptyTextNode(nextNode))
                    {
                        // remove empty sibling text node
                        parent.removeChild(nextNode);
                    }
                    else if (XmlDomUtils.isEmptyTextNode(lastNode))
                    {
                        skipLast = true;
                        endEdge = DomPositionFactory.createDomPosition(nextNode, 1); // before
                    }
                    else
                    {
                        skipLast = true;

                        // add text string to existing text
                        String newText = ((Text) lastNode).getData();
                        Text nextTextNode = (Text) nextNode;
                        int endOffset = newText.length();
                        _insertText(nextTextNode, 0, newText, resolver.getModel());

                        // endOffset equals the merged text length, so the range ends right after
                        // the text put into nextTextNode.
                        endEdge = DomPositionFactory.createTextPosition(nextTextNode, endOffset);
                    }
                }
            }

            //
            // insert new nodes
            //

            int startChildrenIndex = skipFirst ? 1 : 0;
            // For example, with 3 nodes and both ends merged, only the node at index 1 is
            // inserted.
            int stopChildrenIndex = skipLast ? (childrenNum - 1) : childrenNum;

            // insert backwards, so we don't have to continuously reset the reference node
            Node refChild = null;

            // With position at or past the end, refChild stays null and insertBefore appends.
            if (position < parentChildrenNumber)
            {
                refChild = DomUtils.getChildAtIndex(parent, position);
            }

            for (int i = stopChildrenIndex - 1; i >= startChildrenIndex; i--)
            {
                Node nodeToInsert = newChildren.item(i);

                parent.insertBefore(nodeToInsert, refChild); //insert node at ref ncild location
                refChild = nodeToInsert;
            }

            if (startEdge == null)
            {
                // When the first or last node was not merged, that edge falls on the node in
                // newChildren itself.
                startEdge = DomPositionFactory.createDomPosition(firstNode, 1); // before
            }

            if (endEdge == null)
            {
                endEdge = DomPositionFactory.createDomPosition(lastNode, 2); // after
            }

            return DomRange.create(startEdge, endEdge, resolver.getModel().getTreeTraversal());
        }

    }

    /**
     * This method splits all the nodes from the splitNode to the splitAncestor.
     * Throws IllegalArgumentException when splitAncestor == splitNode.
     */
    static public DomPosition splitDeep(Node splitNode,
                                        int splitOffset,
                                        Node splitAncestor)
    {
        // The null model means text splits use the plain DOM calls, not the model's own edits.
        return splitDeep(null,
                         DocumentTreeTraversal.INSTANCE,
                         splitNode,
                         splitOffset,
                         splitAncestor);
    }

    static public Node splitDeep(Node splitNode,
                                 int splitOffset,
                                 Node splitAncestor,
                                 boolean returnRightPart,
                                 boolean detach)
    {
        return splitDeep(null,
                         DocumentTreeTraversal.INSTANCE,
                         splitNode,
                         splitOffset,
                         splitAncestor,
                         returnRightPart,
                         detach);
    }

    /**
     * Normalize element structure for the given node.
     * Currently consecutive text nodes are merged into one.
     */
    public static void normalize(AbstractModel model, Node node)
    {
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            Node currentChild = node.getFirstChild();
            while (currentChild != null)
            {
                if (currentChild.getNodeType() == Node.TEXT_NODE)
                {
                    Text currentTextNode = (Text) currentChild;
                    Node nextChild = currentChild.getNextSibling();
                    // mergeTextNodes is expected to remove nextChild, so the next sibling is read
                    // again after each merge until a non-text node or the end is reached.
                    while (nextChild != null && nextChild.getNodeType() == Node.TEXT_NODE)
                    {
                        // merge text nodes
                        model.mergeTextNodes(currentTextNode, (Text) nextChild);
                        nextChild = currentChild.getNextSibling();
                    }
                }
                else
                {
                    // Non-text children are normalized recursively; nodes that are not elements
                    // are left as they are.
                    normalize(model, currentChild); // on the depth
                }
                currentChild = currentChild.getNextSibling(); // on the width
            }
        }
    }

    /**
     * This method cleanups an empty container. It deletes the container if it is
     * deletable, otherwise it inserts a nbsp into it when needed.
     *
     * @return DomPosition to the last delete location, or null if no delete was
     * performed.
     */
    static public DomPosition cleanupContainer(WebAppMetadataResolver resolver, Node container)
    {
        return cleanupContainer(DocumentTreeTraversal.INSTANCE, resolver, container);
    }

    /**
     * This method cleanups an empty container. It deletes the container if it is
     * deletable, otherwise it inserts a nbsp into it when needed.
     *
     * @return DomPosition to the last delete location, or null if no delete was
     * performed.
     */
    static public DomPosition cleanupContainer(TreeTraversal traversal, WebAppMetadataResolver resolver, Node container)
    {
        // A container that still has content is kept, and null means no delete was done.
        if (XmlDomUtils.isNonEmptyContainer(traversal, container))
        {
            return null;
        }
        else if (DomUtils.getOwnerDocument(container) == null)
        {
            // The container was already marked as deleted, aborting.
            return null;
        }
        if (resolver.isDeletableContainer(container))
        {
            DomPosition rv = deleteAndCleanupContainer(traversal, resolver, container);
            return rv;
        }
        else
        {
            // A container that cannot be deleted may still need a nbsp so it is not left empty.
            checkDeletedParent(traversal, resolver, container);
            return null;
        }
    }

    /**
     * Actually removes the node in the model and then cleans up
     * it's current parent.
     */
    static public DomPosition deleteAndCleanupContainer(
        TreeTraversal traversal, WebAppMetadataResolver resolver, Node node)
    {
        // The index, parent and siblings are read before removal, since they can no longer be
        // reached from the detached node.
        int pos = DomUtils.getChildIndex(node);
        Node oldParent = node.getParentNode();
        Node prevSibling = node.getPreviousSibling();
        Node nextSibling = node.getNextSibling();

        oldParent.removeChild(node);
        DomPosition rv = null;

        // Only when the node had siblings on both sides can two text nodes become adjacent, and
        // then they are merged or one empty one is dropped.
        if (nextSibling != null && prevSibling != null)
        {
            if (prevSibling.getNodeType() == Node.TEXT_NODE &&
                nextSibling.getNodeType() == Node.TEXT_NODE)
            {
                // Just throw one text node away
                if (XmlDomUtils.isEmptyTextNode(prevSibling))
                {
                    oldParent.removeChild(prevSibling);
                }
                else if (XmlDomUtils.isEmptyTextNode(nextSibling))
                {
                    oldParent.removeChild(nextSibling);
                }
                else
                {
                    // Merge the text nodes
                    AbstractModel model = resolver.getModel();
                    int leftSideSize = ((Text) prevSibling).getLength();
                    model.mergeTextNodes(((Text) prevSibling), ((Text) nextSibling));
                    // The position is at the join; for example "ab" merged with "cd" gives offset
                    // 2 in "abcd".
                    rv = DomPositionFactory.createTextPosition(((Text) prevSibling), leftSideSize);
                }
            }
        }
        else
        {
            // The node was at an edge of its parent, so the parent
            // may need a cleanup as well.
            rv = cleanupContainer(traversal, resolver, oldParent);
        }
        checkDeletedParent(traversal, resolver, oldParent);
        if (rv == null)
        {
            // Without a more exact position, the cursor falls at the index the removed node held.
            rv = XmlDomUtils.createDomPosition(oldParent, pos);
        }
        return rv;
    }

    /**
     * Removes all the children of the given node and calls checkDeletedParent for the container.
     */
    static public void emptyNode(TreeTraversal traversal,
                                 WebAppMetadataResolver resolver,
                                 Node node)
    {
        // Nodes that are already empty are left alone, so no nbsp is added by this call.
        if (!XmlDomUtils.isNonEmptyContainer(traversal, node))
        {
            return;
        }
        while (node.getFirstChild() != null)
        {
            node.removeChild(node.getFirstChild());
        }
        checkDeletedParent(traversal, resolver, node);
    }

    /**
     * For internal use. If the node is an empty container that
     * needs a nbsp, a nbsp char is inserted into it.
     */
    static private void checkDeletedParent(TreeTraversal traversal, WebAppMetadataResolver resolver, Node container)
    {
        if (!XmlDomUtils.isEmptyContainer(traversal, container))
        {
            return;
        }
        if (DomUtils.getOwnerDocument(container) == null)
        {
            // The container was already deleted
            return;
        }
        // The nbsp is added only when the container is empty and still attached to a document.
        if (resolver.containerNeedsNbsp(container))
        {
            // Doesn't have a nbsp, but has to have one.
            Node nbsp = XmlDomUtils.createNbspTextNode(DomUtils.getOwnerDocument(container));

            // Default position for nbsp
            container.appendChild(nbsp);
        }
    }


    /**
     * Deletes the node. If it contains declarations, a safe delete refactoring is run instead.
     */
    public static boolean deleteSafely(AbstractModel model, Node targetNode) throws XmlCommitException
    {
        JDevXmlContext xmlContext = (JDevXmlContext) model.getContext();
        boolean containsDeclarations = false;
        // Only the declaration check runs under the read lock; the removal below happens after the
        // lock is released.
        model.acquireReadLock();
        try
        {
            containsDeclarations = XmlDomUtils.containsDeclarations(xmlContext, targetNode, true);
        }

        finally
        {
            model.releaseReadLock();
        }
        if (containsDeclarations)
        {
            Context context = xmlContext.createContext();
            final String NODE_NAME = "Delete Safely";
            XdfSearchCriteria deleteCriteria =
                XdfCriteriaUtils.createSafeDeleteCriteria(xmlContext, targetNode, NODE_NAME);
            // The result of the safe delete refactoring is returned, and the node is not removed
            // directly.
            return RefactoringManager.getRefactoringManager().runSafeDelete(context, deleteCriteria, null);
        }
        Node parent = targetNode.getParentNode();
        parent.removeChild(targetNode);
        return true;
    }

    /**
     * Does a delete operation at the given cursor location.
     * Does not delete the cursor node.
     * Performs a "Move Node Content to Parent" if applicable for the container node.
     * Performs the "smart cleanup" operation.
     *
     * @return DomPosition to the new cursor to delete
     * @throws XmlCommitException in case of unexpected failure during deletion
     */
    public static DomPosition deleteAtCursorLocation(WebAppMetadataResolver resolver,
                                                     DomPosition location,
                                                     boolean deleteAfterIndex) throws XmlCommitException
    {
        return deleteAtCursorLocation(resolver,
                                      resolver.getModel().getTreeTraversal(),
                                      location,
                                      deleteAfterIndex);
    }

    /**
     * Does a delete operation at the given cursor location.
     * Does not delete the cursor node.
     * Performs a "Move Node Content to Parent" if applicable for the container node.
     * Performs the "smart cleanup" operation.
     *
     * @return DomPosition to the new cursor to delete
     * @throws XmlCommitException in case of unexpected failure during deletion
     */
    public static DomPosition deleteAtCursorLocation(WebAppMetadataResolver resolver,
                                                     TreeTraversal traversal,
                                                     DomPosition location,
                                                     boolean deleteAfterIndex) throws XmlCommitException
    {
        // A position inside an attribute value deletes characters of that value rather than nodes.
        if (location.hasAttributeQName())
        {
            return deleteAttributeValue(resolver,
                                        location.getTargetNode(),
                                        location.getAttributeQName(),
                                        location.getTextOffset(),
                                        deleteAfterIndex);
        }

        // flatten turns the location into a parent node plus index, which _deleteAtCursorLocation
        // expects.
        XmlDomUtils.Position pos = XmlDomUtils.flatten(traversal, location);
        DomPosition newCursorLocation = _deleteAtCursorLocation(resolver, traversal, pos.node, pos.index, deleteAfterIndex);

        if (newCursorLocation != null)
        {
            String afterDeleteNodeName = newCursorLocation.getTargetNode().getNodeName();
            switch (newCursorLocation.getRelativePosition())
            {
            case 0: // inside
                if (newCursorLocation.hasTextOffset()) // debug call
                {
                    int offset = newCursorLocation.getTextOffset();
                }
                break;
            default:
                break;
            }
        }

        return newCursorLocation;
    }

    /**
     * Deletes the range [begin, end) from the attribute value.
     * If the attribute value is empty, the node itself is deleted.
     */
    public static DomPosition deleteAttributeValue(
        WebAppMetadataResolver resolver, Node node, QualifiedName attr, int begin, int end)
    throws XmlCommitException
    {
        if (!DomPosition.isContainerNode(node))
        {
            throw new InvalidArgumentXmlException(
                resolver.getModel().getBaseModel(), "Node " + resolver.getShortDisplayName(node) + " has no attributes.");
        }

        Element e = (Element) node;
        Attr a = DomUtils.getAttribute(e, attr);
        if (a == null)
        {
            throw new InvalidArgumentXmlException(
                resolver.getModel().getBaseModel(), "Attribute " + attr +
                " does not exist in " +
                resolver.getShortDisplayName(node) + "node");
        }
        String val = a.getValue();
        // An empty value removes the whole element, not only the attribute.
        if (val.length() == 0)
        {
            // Empty value: delete the node
            return deleteAndCleanupContainer(resolver.getModel().getTreeTraversal(), resolver, node);
        }
        // For example, "abcd" with begin 1 and end 3 becomes "ad".
        val = val.substring(0, begin) + val.substring(end);
        a.setValue(val);
        return DomPositionFactory.createDomPosition(e, attr, begin);
    }

    /**
     * Dumb delete function that deletes the char before or after the index.
     */
    public static DomPosition deleteAttributeValue(
        WebAppMetadataResolver resolver, Node node, QualifiedName attr, int offset, boolean deleteAfterIndex)
    throws XmlCommitException
    {
        // For example, offset 2 deletes the character at index 2 going forward, or index 1 going
        // backward.
        int begin = deleteAfterIndex ? offset : offset - 1;
        int end = deleteAfterIndex ? offset + 1 : offset; // exclusive
        return deleteAttributeValue(resolver, node, attr, begin, end);
    }

    /**
     * Internal function for deleteAtCursorLocation(). This function assumes that the cursor
     * location is already flattened!
     */
    private static DomPosition _deleteAtCursorLocation(
        WebAppMetadataResolver resolver, TreeTraversal traversal, Node node, final int index, boolean deleteAfterIndex)
    throws XmlCommitException
    {
        final int offset = index; // more readable

        int contentLength = XmlDomUtils.getLastOffset(traversal, node);
        // Special cases, when contentLength == 0.

        if (contentLength == 0 ||
            (deleteAfterIndex && contentLength <= offset) ||
            (!deleteAfterIndex && 0 >= offset))
        {
            // We are at the outer edge of the container
            if (resolver.canIgnoreDeleteAtEdge(node))
            {
                // It's an inline container
                int next = DomUtils.getChildIndex(traversal, node);
                if (deleteAfterIndex)
                {
                    next++;
                }
                node = traversal.getParentNode(node);
                return _deleteAtCursorLocation(resolver, traversal, node, next, deleteAfterIndex);
            }
            else if (resolver.isRemoveableContainer(node))
            {
                if (XmlDomUtils.isEmptyContainer(resolver, node))
                {
                    DomPosition rv = deleteAndCleanupContainer(traversal, resolver, node);
                    // When the result lands before or after a node, it is moved into the nearest
                    // leaf in the direction of the delete so the cursor ends up inside content.
                    if (rv != null && (rv.isBefore() || rv.isAfter()))
                    {
                        if (deleteAfterIndex)
                        {
                            // Modifiy the rv position
                            Node rvNode = rv.getTargetNode();
                            if (rv.isAfter())
                            {
                                rvNode = traversal.getNextSibling(rvNode);
                            }
                            if (rvNode != null)
                            {
                                Node node2 = XmlDomUtils.findLeafForCursor(resolver, traversal, rvNode, true);
                                if (node2 != null)
                                {
                                    // Position cursor just inside the node2.
                                    rv = XmlDomUtils.createDomPosition(node2, 0, true);
                                }
                            }
                        }
                        else
                        {
                            // Modifiy the rv position
                            Node rvNode = rv.getTargetNode();
                            if (rv.isBefore())
                            {
                                rvNode = traversal.getPreviousSibling(rvNode);
                            }
                            if (rvNode != null)
                            {
                                Node node2 = XmlDomUtils.findLeafForCursor(resolver, traversal, rvNode, false);
                                if (node2 != null)
                                {
                                    // Position cursor just inside the node2.
                                    rv = XmlDomUtils.createDomPosition(node2, XmlDomUtils.getChildCount(node2));
                                }
                            }
                        }
                    }
                    return rv;
                }
                else
                {
                    // Move the children to the sibling
                    Node sib = deleteAfterIndex ? traversal.getNextSibling(node) : traversal.getPreviousSibling(node);
                    if (sib != null)
                    {
                        Node toMoveTo = XmlDomUtils.findLeafForContentMove(resolver, traversal, sib, deleteAfterIndex, node);
                        if (toMoveTo != null)
                        {
                            // Node has children. Put them at the start/end of the sibling.
                            DomPosition rv = deleteAfterIndex ?
                                             prependChildren(resolver, node, toMoveTo) :
                                             appendChildren(resolver, node, toMoveTo);
                            // The container is deleted only after its children were moved out, so
                            // no content is lost with it.
                            deleteAndCleanupContainer(traversal, resolver, node);
                            return rv;
                        }
                        else if (resolver.canMoveContent(node, node.getParentNode()))
                        {
                            // Move the node to the left/right of the parent
                            DomPosition rv = promoteChildren(resolver, node, !deleteAfterIndex);
                            deleteAndCleanupContainer(traversal, resolver, node);
                            return rv;
                        }
                        else
                        {
                            Assert.println("Content of deletable container can not be moved " +
                                           "to its parent.");
                            return null;
                        }
                    }
                    else
                    {
                        // Try to find something to make the move
                        Node nextPrev = null;
                        if (deleteAfterIndex)
                        {
                            // Going forward, the search starts after the container's last
                            // descendant so it reaches the first node past the container.
                            Node lastDes = DomUtils.getLastDescendant(node);
                            if (lastDes == null)
                            {
                                lastDes = node;
                            }
                            nextPrev = traversal.getNextNode(lastDes);
                        }
                        else
                        {
                            nextPrev = traversal.getPreviousNode(node);
                            // Going backward, the container's own descendants are skipped;
                            // reaching the owner document counts as finding nothing.
                            while (nextPrev != null && DomUtils.isDescendant(node, nextPrev))
                            {
                                nextPrev = traversal.getPreviousNode(nextPrev);
                                if (nextPrev == DomUtils.getOwnerDocument(node))
                                {
                                    nextPrev = null;
                                }
                            }
                        }
                        if (nextPrev == null)
                        {
                            // Couldn't find anything to make the move
                            // Toss the node if you are in the right place
                            NodeList children = node.getChildNodes();
                            Node potentialParent = resolver.getValidParent(node.getParentNode(), children);
                            if (potentialParent != null && resolver.canMoveContent(node, potentialParent))
                            {
                                DomPosition rv = promoteChildren(resolver, node, potentialParent, !deleteAfterIndex);
                                deleteAndCleanupContainer(traversal, resolver, node);
                                return rv;
                            }
                            else
                            {
                                return null;
                            }
                        }
                        else
                        {
                            // Try to make a move to the lowest common ancestor
                            Node commonAncestor = DomUtils.lowestCommonAncestor(traversal, node, nextPrev);
                            // The child of the common ancestor that holds nextPrev is the
                            // candidate for receiving the moved content.
                            int i = XmlDomUtils.underIndex(commonAncestor, nextPrev);
                            Node sibling = DomUtils.getChildAtIndex(commonAncestor, i);
                            if (sibling != null && resolver.canMoveContent(node, sibling))
                            {
                                // Do the move
                                DomPosition rv = deleteAfterIndex ?
                                                 prependChildren(resolver, node, sibling) :
                                                 appendChildren(resolver, node, sibling);
                                deleteAndCleanupContainer(traversal, resolver, node);
                                return rv;
                            }
                            else
                            {
                                // Toss the node if you are in the right place
                                Node potentialParent = resolver.getValidParent(commonAncestor, node.getChildNodes());
                                if (potentialParent != null && resolver.canMoveContent(node, potentialParent))
                                {
                                    DomPosition rv = promoteChildren(resolver, node, potentialParent, !deleteAfterIndex);
                                    deleteAndCleanupContainer(traversal, resolver, node);
                                    return rv;
                                }
                                else
                                {
                                    // No moveup
                                    return null;
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                return null;
            }
        }
        /////////////////////////////////////////////////////////////////////////////
        if (XmlDomUtils.isNonEmptyContainer(traversal, node))
        {
            // We are in the middle of a node. We just take the next node
            // as the target node.
            int next = deleteAfterIndex ? offset : offset - 1;
            Node target = DomUtils.getChildAtIndex(traversal, node, next);
            if (resolver.canDeleteNodeAtCursor(traversal, target))
            {
                Node parent = target.getParentNode();
                parent.removeChild(target);

                DomPosition lastDeletePosition = cleanupContainer(resolver, parent);
                if (lastDeletePosition == null)
                {
                    return XmlDomUtils.createDomPosition(node, next, true);
                }
                else
                {
                    return lastDeletePosition;
                }
            }
            else if (resolver.canIgnoreDeleteAtOuterEdge(target))
            {
                // The delete continues inside the target from its far edge: offset 0 going
                // forward, its last offset going backward.
                int offset1 = deleteAfterIndex ? 0 : XmlDomUtils.getLastOffset(traversal, target);
                return _deleteAtCursorLocation(resolver, traversal, target, offset1, deleteAfterIndex);
            }
            else
            {
                return null;
            }
        }
        else
        {
            // We're in a text node. Let's delete the given char.
            assert node instanceof CharacterData : "in a text node";
            CharacterData textNode = (CharacterData) node;
            // A one-character text node is removed whole rather than left empty, and its parent is
            // then cleaned up.
            if (textNode.getLength() == 1)
            {
                // only one char, delete whole text node
                int ntIndex = DomUtils.getChildIndex(traversal, textNode);
                // The parent is read through the traversal as well as the DOM; the traversal one
                // is used for the returned cursor position.
                Node textParent = traversal.getParentNode(textNode);
                Node parent = textNode.getParentNode();
                parent.removeChild(textNode);

                DomPosition lastDeletePosition = cleanupContainer(resolver, parent);
                if (lastDeletePosition == null)
                {
                    return XmlDomUtils.createDomPosition(textParent, ntIndex, true);
                }
                else
                {
                    return lastDeletePosition;
                }
            }
            else
            {
                // text node with more than one char
                final int charOffset = deleteAfterIndex ? offset : offset - 1;
                _deleteText(textNode, charOffset, 1, resolver.getModel());
                int nextOffset = charOffset;
                return DomPositionFactory.createTextPosition(textNode, nextOffset);
            }
        }
    }

    /**
     * This method insert a string in the DOM tree. It takes care of non-significant text and 'all whitespace' rules.
     * If inserting inside a text node, then it will preserve the non-significant text nature. It will always change
     * the 'all whitespace' elements into nbsp; (char 160).
     */
    public static DomPosition insertString(WebAppMetadataResolver resolver,
                                           DomPosition insertionPoint,
                                           String text)
    throws XmlCommitException
    {
        Node node = insertionPoint.getTargetNode();

        if (node.getNodeType() == Node.TEXT_NODE)
        {
            // easy case
            int offset = 0;
            if (insertionPoint.isInside())
            {
                offset = insertionPoint.getTextOffset();
            }
            else if (insertionPoint.isAfter())
            {
                // A position after a text node becomes an offset at its end; a position before it
                // keeps offset 0.
                offset = ((Text) node).getLength();
            }
            return _insertString(resolver, node, offset, text);
        }
        else
        {
            XmlDomUtils.Position pos = XmlDomUtils.flatten(insertionPoint);

            Node target = pos.node;
            int offset = pos.index;

            return _insertString(resolver, target, offset, text);
        }
    }

    /**
     * Internal helper function for insertString.
     */
    private static DomPosition _insertString(
        WebAppMetadataResolver resolver, Node node, int offset, String text)
    throws XmlCommitException
    {
        if (node.getNodeType() == Node.TEXT_NODE)
        {
            // Insert inside text node
            Text t = (Text) node;

            boolean inPre = resolver.isPreformated(t);
            boolean wsBefore = false;
            if (offset > 0)
            {
                // The characters on both sides of the insert point decide whether whitespace at
                // the text's ends turns into nbsp.
                char c = t.getData().charAt(offset - 1);
                wsBefore = isWS(c);
            }
            boolean wsAfter = false;
            if (offset < t.getLength())
            {
                char c = t.getData().charAt(offset);
                wsAfter = isWS(c);
            }
            text = normalizeText(text, wsBefore, wsAfter, inPre);
            // A whitespace-only text node is replaced wholesale when the new text has
            // non-whitespace, so the offset restarts at 0.
            if (XmlDomUtils.isEmptyTextNode(t) && !isWS(text))
            {
                // Replace the whitespace-only content
                _setText(t, text, resolver.getModel());
                offset = 0; // must reset offset
            }
            else
            {
                _insertText(t, offset, text, resolver.getModel());

            }

            // The returned position is just after the inserted text, counted from the offset used.
            DomPosition domPosition = XmlDomUtils.createDomPosition(t, offset + text.length());
            return domPosition;
        }
        else
        {
            // Insert in a container element. Assume that this is not a 'whitespace' aware container element.

            if ((node.getChildNodes() == null))
            {
                throw new IllegalStateException();
            }
            int childCount = XmlDomUtils.getChildCount(node);


            Node ch = null;
            // Text goes into an adjacent text child where there is one, the previous child first,
            // instead of creating a new text node.
            if (childCount > (offset - 1) && (offset - 1) >= 0)
                ch = DomUtils.getChildAtIndex(node, offset - 1);
            if (ch != null && ch.getNodeType() == Node.TEXT_NODE)
            {
                // prev node is text node, move inside it
                DomPosition pos = _insertString( // recursive call !!!
                                                 resolver,
                                                 ch,
                                                 XmlDomUtils.getLastOffset(resolver.getModel().getTreeTraversal(), ch),
                                                 text);

                return pos;
            }

            ch = null;
            if (childCount > (offset) && (offset) >= 0)
                ch = DomUtils.getChildAtIndex(node, offset);
            if (ch != null && ch.getNodeType() == Node.TEXT_NODE)
            {
                // next node is text node, move inside it
                DomPosition pos = _insertString( // recursive call !!!
                                                 resolver, ch, 0, text);

                return pos;
            }

            boolean inPre = resolver.isPreformated(node);

            // At this point, the offset is adjusted already
            text = normalizeText(text, false, false, inPre);
            Text textContent = DomUtils.getOwnerDocument(node).createTextNode(text);

            ArrayNodeList textNodes = new ArrayNodeList(new Node[]{textContent});

            // normalize is false here, and the node list holds one new text node.
            InsertionResult res = _doInsertNodes(resolver, textNodes, node, offset, false, true);

            DomPosition domPosition = null;
            if (res.insertedRange == null)
            {
                domPosition = XmlDomUtils.createDomPosition(textContent, textContent.getLength());
            }
            else
            {
                domPosition = res.insertedRange.getStart();
            }

            return domPosition;
        }
    }


    /**
     * Replaces leading and/or trailing whitespace of the text with nbsp
     * when it would be next to existing whitespace.
     *
     * @param text     input text to be normalized
     * @param wsBefore set to true if the character before the insertion
     *                 point is a whitespace
     * @param wsAfter  set to true if the character after the insertion
     *                 point is a whitespace
     * @param inPre    set to true of we want to do nothing with the text
     * @return normalized text
     */
    private static String normalizeText(String text, boolean wsBefore, boolean wsAfter, boolean inPre)
    {
        if (inPre)
        {
            // No normalization
            return text;
        }
        // Whitespace is changed to nbsp only while scanning from the given end; for example " a "
        // after whitespace becomes nbsp then "a ".
        if (text.length() > 1)
        {
            // Replace leading whitespace with nbsp if there is whitespace before,
            // and trailing whitespace with nbsp if there is whitespace after
            if (wsBefore)
            {
                // first char
                StringBuffer sb = new StringBuffer(text);

                for (int i = 0; i < sb.length(); i++)
                {
                    if (isWS(sb.charAt(i)))
                    {
                        sb.setCharAt(i, NBSP_CHAR);
                    }
                    else
                    {
                        break;
                    }
                }
                text = sb.toString();
            }
            if (wsAfter)
            {
                // last char
                StringBuffer sb = new StringBuffer(text);

                for (int i = sb.length() - 1; i >= 0; i--)
                {
                    if (isWS(sb.charAt(i)))
                    {
                        sb.setCharAt(i, NBSP_CHAR);
                    }
                    else
                    {
                        break;
                    }
                }
                text = sb.toString();
            }
        }
        else if (text.length() == 1)
        {
            // Essentially case of length == 1
            if ((wsBefore || wsAfter) && text.equals(" "))
            {
                text = NBSP;
            }
        }
        return text;
    }

    private static boolean isWS(String text)
    {
        int size = text.length();
        for (int i = 0; i < size; i++)
        {
            char c = text.charAt(i);
            if (!isWS(c))
            {
                return false;
            }
        }
        // An empty string is not counted as whitespace.
        return text.length() > 0;
    }

    private static boolean isWS(char c)
    {
        switch (c)
        {
        case ' ':
        case '\t':
        case '\r':
        case '\n':
        // nbsp counts as whitespace, so text next to a nbsp is normalized as well.
        case NBSP_CHAR: // nbsp is white space character
            return true;
        default:
            return false;
        }
    }

    public static class InsertionResult
    {
        /**
         * DomRange start and end edges may change in the
         * model if  some text has been concated. Then we need this
         * reference to keep track of affected text.
         */
        public DomRange insertedRange;

        /**
         * Inserted nodes; nodes from other documents are imported copies
         * of the given nodes.
         */
        public Node[] insertedNodes;
    }

    /**
     * Method imports node to the position.
     */
    public static Node importNode(AbstractModel model, Node newNode, DomPosition position) throws XmlCommitException
    {
        return WebDocumentUtil.importNode(model, newNode, position);
    }

    /**
     * Simple method for inserting nodes into the position.
     *
     * @return null if user has cancelled the operation.
     */
    public static InsertionResult doInsertNodes(WebAppMetadataResolver resolver,
                                                NodeList newNodes,
                                                DomPosition location) throws XmlCommitException
    {
        // An empty list returns a result with null fields and changes nothing.
        if (newNodes.getLength() < 1)
            return new InsertionResult();
        XmlDomUtils.Position pos = XmlDomUtils.flatten(location);
        try
        {
            return _doInsertNodes(resolver, newNodes, pos.node, pos.index, location.isInside(), true);
        }
        catch (CancelTransactionException cancel)
        {
            // A cancelled transaction returns null, which callers read as a cancel by the user.
            return null;
        }
    }

    public static InsertionResult doSimpleInsertNode(WebAppMetadataResolver resolver,
                                                     Node newNode,
                                                     DomPosition location) throws XmlCommitException
    {
        ArrayNodeList newNodes = new ArrayNodeList(new Node[]{newNode});
        return doSimpleInsertNodes(resolver, newNodes, location);
    }

    public static InsertionResult doSimpleInsertNodes(WebAppMetadataResolver resolver,
                                                      NodeList newNodes,
                                                      DomPosition location) throws XmlCommitException
    {
        if (newNodes.getLength() < 1)
            return new InsertionResult();
        XmlDomUtils.Position pos = XmlDomUtils.flatten(location);
        try
        {
            return _doInsertNodes(resolver, newNodes, pos.node, pos.index, location.isInside(), false);
        }
        catch (CancelTransactionException cancel)
        {
            return null;
        }
    }

    private static InsertionResult _doInsertNodes(WebAppMetadataResolver resolver,
                                                  NodeList newNodes, Node originalParent,
                                                  int originalIndex, boolean isIn, boolean normalize)
    throws XmlCommitException
    {
        // Find if valid location is found with regard to the new node
        Node parent = originalParent, validParent;
        int index = originalIndex;

        // It is expected to be called with number of nodes > 0
        validParent = _getValidParent(resolver, parent, index, newNodes, normalize);

        // When no valid parent is found at an index at the end of the container, the model is
        // asked for another valid place inside it; this applies to one node only.
        if (validParent == null && isIn)
        {
            // Well if it is inside don't forget that one level deeper
            // may be the right place.
            if (parent.getChildNodes().getLength() == index && newNodes.getLength() == 1)
            {
                // If trying to insert a node at the end of an empty/invalid container inside, then try to reseat the
                // cursor.
                Node nodeToInsert = newNodes.item(0);
                DomPosition alternativePos =
                    resolver.getModel().getBaseModel().findValidInsertionPosition(
                        null, nodeToInsert, DomPositionFactory.inside(originalParent), null);
                if (alternativePos != null)
                {
                    XmlDomUtils.Position alternativeFlattenPos = XmlDomUtils.flatten(alternativePos);
                    parent = alternativeFlattenPos.node;
                    validParent = parent;
                    index = alternativeFlattenPos.index;
                }
            }
        }

        boolean needToSplit = false;
        if (validParent == null)
        {
            Node validContainer = _getValidAncestor(resolver, parent, index, newNodes, normalize);
            if (validContainer != null)
            {
                if (validContainer != parent)
                {
                    assert DomUtils.isDescendant(parent, validContainer);
                    // Then we have to make a split of the current parent by the location.
                    validParent = validContainer;
                    needToSplit = true;
                }
                else
                {
                    validParent = validContainer;
                }
            }
        }
        else
        {
            if (validParent != parent)
            {
                needToSplit = true;
            }
        }

        // Try to get the right position.
        DomPosition insertPos = _getAlternativeInsertionPoint(resolver, parent, index, newNodes);

        boolean usingAlternativeNodes = false;
        if (insertPos == null)
        {
            // Try to get the import nodes node list
            DomPosition location = XmlDomUtils.createDomPosition(parent, index);
            NodeList altNodes = resolver.getImportNodeList(location, newNodes);
            if (altNodes != null)
            {
                newNodes = altNodes;

                // Now as we've got new nodes with probably new extent
                // and we have another try to get right location
                insertPos = _getAlternativeInsertionPoint(resolver, parent, index, newNodes);
                usingAlternativeNodes = true;
            }

            // Well, now the location may have moved.
            XmlDomUtils.Position pos = XmlDomUtils.flatten(location);
            if (parent != pos.node)
            {
                // Well if the location was moved in a way that the node
                // changed than the containment has to be recalculated
                validParent = pos.node;

                parent = pos.node;
                index = pos.index;
            }
        }

        if (insertPos != null)
        {
            needToSplit = false;
            XmlDomUtils.Position pos = XmlDomUtils.flatten(insertPos);

            // Do not use now the parent and index onward.
            validParent = pos.node;
            // An index of -1 under a valid parent above the original parent means inserting just
            // under the original parent's branch, at its index.
            if (DomUtils.isDescendant(parent, validParent)
                && pos.index == -1)
            {
                // Place it just under the original parent
                index = XmlDomUtils.underIndex(validParent, parent);
            }
            else
            {
                index = Math.max(0, pos.index);
            }
        }
        else if (validParent == null)
        {
            // As a last try, an insert at the end inside a container is retried in the grandparent
            // just after that container.
            if (isIn && originalParent.getChildNodes().getLength() == originalIndex)
            {
                // Try to insert at the end above.
                Node originalGrandParent = originalParent.getParentNode();
                if (originalGrandParent != null)
                {
                    int originalParentIndex = DomUtils.getChildIndex(originalParent) + 1;
                    return _doInsertNodes(resolver, newNodes, originalGrandParent, originalParentIndex, false, normalize);
                }
            }
            // We are in trouble. The node to insert is not valid.
            Node importNode = newNodes.item(0);
            String importName = resolver.getShortDisplayName(importNode);
            String targetName = resolver.getShortDisplayName(originalParent);
            throw new InvalidArgumentXmlException(
                resolver.getModel().getBaseModel(), targetName +
                                                    " node is not valid location for inserting " +
                                                    importName + " element. Try inserting at another location in the document.");
        }

        if (needToSplit)
        {
            // The parent is split up to the valid parent, and the insert happens at the gap
            // between the two parts.
            DomPosition splitPosition = splitDeep(resolver.getModel(), parent, index, validParent);
            XmlDomUtils.Position pos = XmlDomUtils.flatten(splitPosition);
            validParent = pos.node;
            index = pos.index;
        }

        return _completeNodesInsert(resolver, newNodes, validParent, index, normalize, !usingAlternativeNodes);
    }

    private static InsertionResult _completeNodesInsert(WebAppMetadataResolver resolver,
                                                        NodeList newNodes, Node parent,
                                                        int index, boolean normalize, boolean checkForAlternativeNodes)
    throws XmlCommitException
    {
        AbstractModel model = resolver.getModel();

        boolean insertingTextInText = false;

        if (parent.getNodeType() == Node.TEXT_NODE
            && newNodes.getLength() == 1
            && newNodes.item(0).getNodeType() == Node.TEXT_NODE)
            insertingTextInText = true;

        if (!insertingTextInText && (parent.getNodeType() != Node.ELEMENT_NODE &&
                                     parent.getNodeType() != Node.DOCUMENT_NODE))
        {
            throw new InvalidArgumentXmlException(
                model, "Can not insert node " + resolver.getShortDisplayName(newNodes.item(0)) + " in " +
                       resolver.getShortDisplayName(parent));
        }

        // Cursor at the insert location
        DomPosition ourCursor = XmlDomUtils.createDomPosition(parent, index);
        // An after position is turned into before the next sibling, or inside or after the
        // container when there is none.
        if (ourCursor.isAfter())
        {
            Node nextNode = ourCursor.getTargetNode().getNextSibling();
            if (nextNode == null)
            {
                ourCursor = DomPositionFactory.createInsideOrAfterPosition(ourCursor.getContainerNode());
            }
            else
            {
                ourCursor = DomPositionFactory.before(nextNode);
            }
        }

        // Try to get the import nodes node list
        // This decision should happen only if we are
        // inserting a new fragment.
        if (checkForAlternativeNodes && !insertingTextInText)
        {
            // If we have done a recursive call or we already have
            // list of nodes than this check is not needed.
            NodeList altNodes = resolver.getImportNodeList(ourCursor, newNodes);
            if (altNodes != null)
            {
                newNodes = altNodes;
            }
        }

        int importCount = newNodes.getLength();
        Document ourDoc = model.getDocument();
        Node[] insertedNodes = new Node[importCount]; // nodes that must be reused for model digging
        for (int i = 0; i < importCount; i++)
        {
            Node currNode = newNodes.item(i);
            // Nodes from another document are imported deep; the imported copies are the ones
            // inserted and returned.
            if (DomUtils.getOwnerDocument(currNode) != ourDoc)
            {
                // If some of the nodes are not from our document
                // than we want to import them
                currNode = ourDoc.importNode(currNode, true /* true - takes whole subtree*/);
            }
            insertedNodes[i] = currNode;
        }

        // When fixing prefixes the insert cursor is set and at the end restored.
        DomPosition savedCursor = model.getSelection().getCursorLocation();
        model.getSelection().setCursorLocation(ourCursor); // set current cursor location for inserting new fragment

        // Check for namespace issues here.
        for (int i = 0; i < importCount; i++)
        {
            Node currNode = insertedNodes[i];
            if (isJspModel(model))
            {
                // JSP Specific code
                currNode = XmlDomUtils.fixJspNamespaces(currNode, model.getBaseModel());
                insertedNodes[i] = currNode;
            }

            model.getBaseModel().fixPrefixes(
                DomUtils.getOwnerDocument(currNode).getDocumentElement(), currNode);
        }

        // Here is returned insert cursor when adding new fragment to target model
        DomPosition movedCursor = model.getSelection().getCursorLocation();
        if (savedCursor != null && model.isInModelDocumentHierarchy(savedCursor.getTargetNode()))
        {
            // restore the cursor if it is still in the model
            model.getSelection().setCursorLocation(savedCursor);
        }
        else
        {
            // Clear cursor location. Original position is not active !
            model.getSelection().setCursorLocation(null);
        }

        // If fixing prefixes moved the insert point within the same parent, the index follows it.
        if (movedCursor != null)
        {
            XmlDomUtils.Position pos = XmlDomUtils.flatten(movedCursor);
            if (pos.node == parent)
            {
                index = pos.index;
            }
        }

        // prepare result
        InsertionResult result = new InsertionResult();

        // Fix ids if there are duplicates.
        XmlModel baseModel = model.getBaseModel();
        if (baseModel instanceof WebAppXmlModel)
        {
            // Ids already in the document are collected so that ids in the inserted nodes are
            // renamed to avoid duplicates.
            List idList = new ArrayList(); // contains set of currently used element ids
            _collectUsedIds((WebAppXmlModel) baseModel, baseModel.getDocument(), idList);
            for (int i = 0; i < importCount; i++)
            {
                Node currNode = insertedNodes[i];
                _fixId((WebAppXmlModel) baseModel, currNode, true, idList);
            }
        }

        DomRange range = _insertNodes(
            resolver, parent, index, new ArrayNodeList(insertedNodes), normalize);

        // The range is kept only when text was merged, that is when an edge does not sit on the
        // first or last inserted node.
        if (range.getStart().getTargetNode() != insertedNodes[0]
            || range.getEnd().getTargetNode() != insertedNodes[insertedNodes.length - 1])
        {
            // Don't point to the dangling nodes if the range is not needed!
            // this hint is useful only if dealing with text node that has been inserted
            result.insertedRange = range;
        }

        // Hold on to the inserted nodes for future reference
        result.insertedNodes = insertedNodes;
        return result;
    }

    /**
     * Returns valid parent node for location given by parent and index for new
     * nodes. If such node is not found then null is returned.
     */
    private static Node _getValidParent(WebAppMetadataResolver resolver,
                                        Node parent,
                                        int index,
                                        NodeList newNodes,
                                        boolean normalized)
    {
        if (!normalized &&
            (!(parent.getNodeType() == Node.ELEMENT_NODE ||
               parent.getNodeType() == Node.DOCUMENT_NODE ||
               parent.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)))
        {
            // move further up if node is not an element node nor document etc !!!
            index = DomUtils.getChildIndex(parent); // calc index for the node
            parent = parent.getParentNode(); // move one step up
        }
        return resolver.getValidParent(parent, index, newNodes);
    }

    /**
     * Returns valid ancestor node for location given ancestor and index for new
     * nodes. Currently always returns null.
     */
    private static Node _getValidAncestor(WebAppMetadataResolver resolver, Node ancestor, int index, NodeList newNodes, boolean normalized)
    {
        return null;
    }

    /**
     * Helper method for getting location with respect of the resolver
     */
    private static DomPosition _getAlternativeInsertionPoint(
        WebAppMetadataResolver resolver, Node parent, int index, NodeList newNodes)
    {
        DomPosition location = XmlDomUtils.createDomPosition(parent, index);
        return resolver.determineImportLocation(location, newNodes);
    }

    private static boolean isJspModel(AbstractModel model)
    {
        return model.getBaseModel().getXmlMetadataResolver() instanceof JspMetadataResolver;
    }

    /**
     * This method copies XML attributes from first XML node to second one.
     * Both arguments are expected to be Elements.
     *
     * @param fromNode - the source of attributes
     * @param toNode   - destination for attributes
     */
    public static void copyAttributes(Element fromNode, Element toNode)
    {
        NamedNodeMap attributes = fromNode.getAttributes();

        for (int i = 0; i < attributes.getLength(); i++)
        {
            Attr attr = (Attr) attributes.item(i);
            String name = attr.getName(),
            ns = attr.getNamespaceURI(),
            value = attr.getValue();

            // setAttributeNS with the qualified name keeps the prefix; an existing attribute of
            // the same name on toNode is overwritten.
            toNode.setAttributeNS(ns, name, value);
        }
    }

    /**
     * Merge all adjacent TEXT nodes under <parameter>node</parameter> node.
     */
    public static void normalize(Document doc, Node node)
    {
        Node t1, t2;

        // After a merge the new node becomes the current one, so runs of three or more text nodes
        // merge into one.
        for (Node ch = node.getFirstChild(); ch != null && ch.getNextSibling() != null; ch = t2)
        {
            t1 = ch;
            t2 = t1.getNextSibling();
            if ((t1.getNodeType() == Node.TEXT_NODE) &&
                (t2.getNodeType() == Node.TEXT_NODE))
            {
                // concat 2 adjacent text nodes
                String d1 = ((Text) t1).getData(), d2 = ((Text) t2).getData();
                Text tn = doc.createTextNode(d1 + d2);

                node.insertBefore(tn, t1);
                node.removeChild(t1);
                node.removeChild(t2);
                t2 = tn;
            }
        }
    }

    /**
     * This method splits all the nodes from the splitNode up to the splitAncestor
     * at the given offset, and returns the position in the splitAncestor between
     * the two parts.
     */
    static public DomPosition splitDeep(AbstractModel model,
                                        Node  splitNode,
                                        int splitOffset,
                                        Node splitAncestor)
    {
        return splitDeep(model,
                         model.getTreeTraversal(),
                         splitNode,
                         splitOffset,
                         splitAncestor);
    }

    /**
     * This method splits all the nodes from the splitNode up to the splitAncestor
     * at the given offset, and returns the position in the splitAncestor between
     * the two parts.
     */
    static public DomPosition splitDeep(AbstractModel model,
                                        TreeTraversal traversal,
                                        Node  splitNode,
                                        int splitOffset,
                                        Node splitAncestor)
    {
        if (splitNode == splitAncestor)
        {
            throw new IllegalArgumentException("splitAncestor == splitNode");
        }
        if (splitNode.getParentNode() == splitAncestor)
        {
            // detach is false, so the split-off part stays in the tree next to splitNode.
            Node splittedPart = _splitNode(model, traversal, splitNode, splitOffset, false);
            // The index at which the newly created node is placed in the split parent
            int index = 0;
            if (splittedPart == null)
            {
                // Nothing was split off, the position is right after the splitNode.
                index = DomUtils.getChildIndex(splitNode) + 1;
            }
            else
            {
                index = DomUtils.getChildIndex(splittedPart);
            }
            DomPosition domPosition = XmlDomUtils.createDomPosition(splitAncestor, index);
            return domPosition;
        }
        if (!DomUtils.isDescendant(splitNode, splitAncestor))
        {
            throw new IllegalArgumentException("splitAncestor not an ancestor of splitNode");
        }
        Node currentSplitNode = splitNode;
        int currentSplitOffset = splitOffset;
        Node nextSplitNode = currentSplitNode.getParentNode();
        int nextSplitOffset = DomUtils.getChildIndex(currentSplitNode) + 1;

        Node currentSplittedPart = _splitNode(model, traversal, currentSplitNode, currentSplitOffset, true);
        boolean needToAddBack = false;
        do
        {
            // This variable holds how much we need to adjust the split offset for the next iteration
            int adjustOffsetForNoSplit = currentSplittedPart == currentSplitNode ? -1 : 0;
            currentSplitNode = nextSplitNode;
            currentSplitOffset = nextSplitOffset + adjustOffsetForNoSplit;

            nextSplitNode = currentSplitNode.getParentNode();
            nextSplitOffset = DomUtils.getChildIndex(currentSplitNode) + 1;

            Node newSplitPart = _splitNode(model, traversal, currentSplitNode, currentSplitOffset, true);
            needToAddBack = false;
            if (currentSplittedPart != null)
            {
                if (newSplitPart == null)
                {
                    // Nothing was split off this node, so split the node itself.
                    newSplitPart = XmlDomUtils.cloneWithAttributes(currentSplitNode);
                    needToAddBack = false;
                }
                else
                {
                    newSplitPart = XmlDomUtils.cloneWithAttributes(newSplitPart, true/*deep*/);
                    needToAddBack = true;
                }
                DomUtils.insertChildAtIndex(currentSplittedPart, newSplitPart, 0);
            }
            currentSplittedPart = newSplitPart;
        }
        while (nextSplitNode != splitAncestor);

        int index;
        if (needToAddBack)
        {
            // In this case the index is one less than the child index after the last node split.
            index = nextSplitOffset - 1;
        }
        else
        {
            index = DomUtils.getChildIndex(currentSplitNode) + 1;
        }

        if (currentSplittedPart != null)
        {
            DomUtils.insertChildAtIndex(
                currentSplittedPart,
                splitAncestor,
                index);
        }
        DomPosition domPosition = XmlDomUtils.createDomPosition(splitAncestor, index);
        return domPosition;

    }

    static public Node splitDeep(AbstractModel model,
                                 TreeTraversal traversal,
                                 Node  splitNode,
                                 int splitOffset,
                                 Node splitAncestor,
                                 boolean returnRightPart,
                                 boolean detach)
    {
        if (splitNode == splitAncestor)
        {
            throw new IllegalArgumentException("splitAncestor == splitNode");
        }
        if (splitNode.getParentNode() == splitAncestor)
        {
            Node splittedPart = _splitNode(model, traversal, splitNode, splitOffset, detach, returnRightPart);
            return splittedPart;
        }
        if (!DomUtils.isDescendant(splitNode, splitAncestor))
        {
            throw new IllegalArgumentException("splitAncestor not an ancestor pf splitNode");
        }
        Node currentSplitNode = splitNode;
        int currentSplitOffset = splitOffset;
        int inc = returnRightPart ? 1 : 0;
        Node nextSplitNode = currentSplitNode.getParentNode();
        int nextSplitOffset = DomUtils.getChildIndex(currentSplitNode) + inc;

        Node currentSplittedPart = _splitNode(model, traversal, currentSplitNode, currentSplitOffset, true/*detach*/, returnRightPart);
        do
        {
            // This variable holds how much we need to adjust the split offset for the next iteration
            int adjustOffsetForNoSplit = 0;
            if (currentSplittedPart == currentSplitNode)
            {
                adjustOffsetForNoSplit = returnRightPart ? -1 : 0;
            }
            currentSplitNode = nextSplitNode;
            currentSplitOffset = nextSplitOffset + adjustOffsetForNoSplit;
            nextSplitNode = currentSplitNode.getParentNode();
            nextSplitOffset = DomUtils.getChildIndex(currentSplitNode) + inc;
            // Only the level just below splitAncestor respects detach; parts below it are always
            // detached and then rebuilt into a chain.
            boolean innerDetach = detach || nextSplitNode != splitAncestor;
            Node newSplitPart = _splitNode(model, traversal, currentSplitNode, currentSplitOffset, innerDetach, returnRightPart);
            if (currentSplittedPart != null)
            {
                boolean cloneBeforeChange = false;
                if (newSplitPart == null)
                {
                    // Nothing was split off this node, so split the node itself.
                    newSplitPart = XmlDomUtils.cloneWithAttributes(currentSplitNode);
                    if (!innerDetach)
                    {
                        DomUtils.insertChildAtIndex(newSplitPart, nextSplitNode, nextSplitOffset);
                    }
                }
                else
                {
                    if (!returnRightPart)
                    {
                        cloneBeforeChange = true;
                    }
                }
                if (returnRightPart)
                {
                    DomUtils.insertChildAtIndex(currentSplittedPart, newSplitPart, 0);
                }
                else
                {
                    if (cloneBeforeChange)
                    {
                        newSplitPart = XmlDomUtils.cloneWithAttributes(newSplitPart, true);
                    }
                    newSplitPart.appendChild(currentSplittedPart);
                }
            }
            currentSplittedPart = newSplitPart;
        }
        while (nextSplitNode != splitAncestor);
        return currentSplittedPart;
    }

    /**
     * This method splits the node at a given offset and returns the right part.
     *
     * @return The split off part, or null if there was nothing to split off.
     */
    private static Node _splitNode(AbstractModel model,
                                   TreeTraversal traversal,
                                   Node splitNode,
                                   int splitOffset,
                                   boolean detach)
    {
        return _splitNode(model, traversal, splitNode, splitOffset, detach, true);
    }

    /**
     * This method splits the node at a given offset and returns the right or the left part.
     * Unless detach is set, the split off part is inserted next to the node.
     *
     * @return The split off part, or null if there was nothing to split off.
     */
    private static Node _splitNode(AbstractModel model,
                                   TreeTraversal traversal,
                                   Node splitNode,
                                   int splitOffset,
                                   boolean detach,
                                   boolean returnRight)
    {
        if (splitNode.getNodeType() == Node.DOCUMENT_NODE)
        {
            throw new IllegalArgumentException("Can not split document");
        }
        // An offset at or before 0 has nothing on the left; returning the right part gives the
        // whole node, or null for an empty node.
        if (splitOffset <= 0)
        {
            // The offset is at the beginning. Therefore you really don't have any split to do.
            if (returnRight)
            {
                if (XmlDomUtils.getLastOffset(traversal, splitNode) == 0)
                {
                    return null;
                }
                if (detach)
                {
                    splitNode.getParentNode().removeChild(splitNode);
                }
                if (!detach)
                {
                    return splitNode;
                }
                else
                {
                    return XmlDomUtils.cloneWithAttributes(splitNode, true);
                }
            }
            else
            {
                if (XmlDomUtils.getLastOffset(traversal, splitNode) == 0)
                {
                    if (detach)
                    {
                        splitNode.getParentNode().removeChild(splitNode);
                    }
                    return XmlDomUtils.cloneWithAttributes(splitNode, true);
                }
                return null;
            }
        }
        // An offset at or past the end has nothing on the right; returning the left part gives a
        // copy of the whole node.
        if (splitOffset >= XmlDomUtils.getLastOffset(traversal, splitNode))
        {
            // The offset at the end. Therefore you really don't have any split to do.
            if (returnRight)
            {
                return null;
            }
            else
            {
                if (detach)
                {
                    splitNode.getParentNode().removeChild(splitNode);
                }
                return XmlDomUtils.cloneWithAttributes(splitNode, true);
            }
        }

        switch (splitNode.getNodeType())
        {
        case Node.TEXT_NODE:
            Text textNode = (Text) splitNode;
            // The text node is copied and each copy is trimmed, for example "abcd" at 1 leaves "a"
            // and "bcd" when returning the right part.
            Text createdTextNode = (Text) textNode.cloneNode(false /* don't clone children */);
            if (returnRight)
            {
                _deleteText(
                    textNode, splitOffset, textNode.getLength() - splitOffset, model);
                _deleteText(
                    createdTextNode, 0, splitOffset, model);
            }
            else
            {
                _deleteText(
                    createdTextNode, splitOffset, textNode.getLength() - splitOffset, model);
                _deleteText(
                    textNode, 0, splitOffset, model);
            }
            Node parent = textNode.getParentNode();
            if (!detach)
            {
                if (parent != null)
                {
                    if (returnRight)
                    {
                        DomUtils.insertAfter(createdTextNode, textNode);
                    }
                    else
                    {
                        parent.insertBefore(createdTextNode, textNode);
                    }
                }
            }
            return createdTextNode;
        default:
            parent = splitNode.getParentNode();
            if (parent == null)
            {
                throw new IllegalArgumentException("Can not split node without parent");
            }
            Node splittedPart = XmlDomUtils.cloneWithAttributes(splitNode);
            if (returnRight)
            {
                // For example, 5 children split at 2 moves the last 3 into the copy, removing each
                // from index 2.
                int moveChildrenNumber = XmlDomUtils.getChildCount(splitNode) - splitOffset;
                while (moveChildrenNumber-- > 0)
                {
                    splittedPart.appendChild(
                        removeChildAt(splitNode, splitOffset));
                }
                if (!detach)
                {
                    DomUtils.insertChildAtIndex(
                        splittedPart, parent, DomUtils.getChildIndex(splitNode) + 1);
                }
            }
            else
            {
                int moveChildrenNumber = splitOffset;
                while (moveChildrenNumber-- > 0)
                {
                    Node firstChild = splitNode.getFirstChild();
                    splitNode.removeChild(firstChild);
                    splittedPart.appendChild(
                        firstChild);
                }
                if (!detach)
                {
                    DomUtils.insertChildAtIndex(
                        splittedPart, parent, DomUtils.getChildIndex(splitNode));
                }
            }
            return splittedPart;
        }

    }

    /**
     * Sets 'id' attribute value to newly inserted nodes which should be
     * 'id' nodes if there exists 'id' metadata.
     */
    public static void setId(WebAppXmlModel model, Node subtree, boolean deep)
    {
        List idList = new ArrayList(); // contains the set of currently used element ids
        _collectUsedIds(model, model.getDocument(), idList);
        _setId(model, subtree, deep, idList, true, null);
    }

    /**
     * Sets 'id' attribute value to newly inserted nodes which should be
     * 'id' nodes if there exists 'id' metadata.
     */
    public static void setId(WebAppXmlModel model, List nodelist)
    {
        List idList = new ArrayList(); // contains the set of currently used element ids
        _collectUsedIds(model, model.getDocument(), idList);
        _setId(model, nodelist, idList, true, null);
    }

    /**
     * Fixes all ids for newly inserted subtree which might
     * have duplicate id attributes and thus it has to be
     * completely fixed. It will also set all idrefs to correspond
     * to fixed ids.
     */
    public static void fixId(WebAppXmlModel model, Node subtree, boolean deep)
    {
        List idList = new ArrayList(); // contains the set of currently used element ids
        _collectUsedIds(model, model.getDocument(), idList);
        _fixId(model, subtree, deep, idList);
    }

    private static final void _fixId(WebAppXmlModel model, Node subtree, boolean deep, List usedIdList)
    {
        Map idref2id = new HashMap(); // map between idref value and old id value

        _collectIdref2Id(model, subtree, deep, idref2id);

        Map oldid2newid = new HashMap(); // map between old id and newly assigned id name

        // now assign all new ids for these elements
        _setId(model, subtree, deep, usedIdList, false, oldid2newid);

        // now ensure proper id reference for all fixed idref elements
        _fixIdref(model, subtree, deep, idref2id, oldid2newid);
    }

    /**
     * Collects the id attribute values of all elements in the subtree
     * into idList.
     */
    private static void _collectUsedIds(WebAppXmlModel model, Node parent, List idList)
    {
        if (parent.getNodeType() == Node.ELEMENT_NODE)
        {
            // try to get 'id' attribute for the parent
            String v = XmlDomUtils.getIdAttributeValue(model, parent);

            if (v != null) // used attributes must have some values
            {
                idList.add(v);
            }
        }

        // make recursive call to all children
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            _collectUsedIds(model, child, idList);
        }
    }

    /**
     * Sets new 'id' values to elements which might be of type 'id'
     * and scheme allows it and also have some value. If 'setIdNotSet'
     * parameter is true than new 'id' value is generated also in case
     * that original element has no 'id', or sets empty value.
     * Values are generated as 'table0', 'table1', etc, so not
     * to use same 'id' value twice.
     * Map 'oldid2newid' holds track of previous ids for use
     * in idrefs.
     */
    private static void _setId(WebAppXmlModel model,
                               Node parent, boolean deep, List usedIdList, boolean setIdNotSet, Map oldid2newid)
    {
        if (parent.getNodeType() == Node.ELEMENT_NODE)
        {
            String aname = XmlDomUtils.getIdAttributeName(model, parent);
            if (aname != null)
            {
                Element e = (Element) parent;
                String s = e.getAttributeNS(null, aname);
                // ok select if to set attribute or not
                boolean set = true;

                if ((s == null || s.trim().length() == 0))
                {
                    if (!setIdNotSet)
                    {
                        set = false;
                    }
                }

                if (set)
                {
                    // now find a new id value of form 'table1' and set for this attribute
                    // try '' + no until usedIdList contains s, so not to set already used id

                    String oldid = null; // old value of id is used to fix idrefs in case of e.g. duplicates
                    int idx = 0; // upcounter of idx

                    if (s == null || s.trim().length() == 0)
                    {
                        // set base on element local name
                        s = e.getLocalName() + Integer.toString(idx);
                    }
                    else
                    {
                        // remember old value for later idref mapping
                        oldid = s;
                    }

                    // The counter climbs until an unused name is found, for example table0 and
                    // table1 taken gives table2.
                    while (usedIdList.contains(s))
                    {
                        // id value is being used, try to make next
                        s = e.getLocalName() + Integer.toString(++idx);
                    }

                    // set value to target element
                    if (!s.equals(oldid))
                    {
                        // new id value does not correspond to present one
                        e.setAttributeNS(null, aname, s);
                    }

                    // remember new value to prevent its reuse
                    usedIdList.add(s);
                    if (oldid2newid != null)
                    {
                        if (oldid != null)
                        {
                            // only then register new and old id pair for further fix of idrefs
                            oldid2newid.put(oldid, s);
                        }
                    }
                }
            }
        }

        // call recursive set if deep is required
        if (deep)
        {
            for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
            {
                _setId(model, child, deep, usedIdList, setIdNotSet, oldid2newid);
            }
        }
    }

    /**
     * Sets new 'id' values to the listed elements which might be of type 'id'
     * and scheme allows it. If 'setIdNotSet' parameter is false, elements
     * without the attribute are skipped.
     * Values are generated as 'table0', 'table1', etc, so not
     * to use same 'id' value twice.
     * Map 'oldid2newid' holds track of previous ids for use
     * in idrefs.
     */
    private static void _setId(
        WebAppXmlModel model, List nodelist, List usedIdList, boolean setIdNotSet, Map oldid2newid)
    {
        for (int i = 0; i < nodelist.size(); i++)
        {
            Node parent = (Node) nodelist.get(i);
            if (parent.getNodeType() == Node.ELEMENT_NODE)
            {
                String aname = XmlDomUtils.getIdAttributeName(model, parent);
                if (aname != null)
                {
                    Element e = (Element) parent;
                    String s = e.getAttributeNS(null, aname);
                    // ok select if to set attribute or not
                    boolean set = true;

                    if (s == null)
                    {
                        if (!setIdNotSet)
                        {
                            set = false;
                        }
                    }

                    if (set)
                    {
                        // now find a new id value of form 'table1' and set for this attribute
                        // try '' + no until usedIdList contains s, so not to set already used id

                        String oldid = null; // old value of id is used to fix idrefs in case of e.g. duplicates
                        int idx = 0; // upcounter of idx

                        if (s == null || s.trim().length() == 0)
                        {
                            // set base on element local name
                            s = e.getLocalName() + Integer.toString(idx);
                        }
                        else
                        {
                            // remember old value for later idref mapping
                            oldid = s;
                        }

                        while (usedIdList.contains(s))
                        {
                            // id value is being used, try to make next
                            s = e.getLocalName() + Integer.toString(++idx);
                        }

                        // set value to target element
                        e.setAttributeNS(null, aname, s);

                        // remember new value to prevent its reuse
                        usedIdList.add(s);
                        if (oldid2newid != null)
                        {
                            if (oldid != null)
                            {
                                // only then register new and old id pair for further fix of idrefs
                                oldid2newid.put(oldid, s);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects and registers map between idref values and the old ids they refer to.
     */
    private static void _collectIdref2Id(WebAppXmlModel model, Node parent, boolean deep, Map idref2id)
    {
        if (parent.getNodeType() == Node.ELEMENT_NODE)
        {
            String n = XmlDomUtils.getIdrefAttributeName(model, parent);
            if (n != null)
            {
                String v = XmlDomUtils.getIdrefAttributeValue(parent, n);
                if (v != null)
                {
                    // store old idref value
                    idref2id.put(v, v);
                }
            }
        }

        // call recursive set if deep is required to all children
        if (deep)
        {
            for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
            {
                _collectIdref2Id(model, child, deep, idref2id);
            }
        }
    }

    /**
     * Method performs fix of idref references (e.g. if there were
     * duplicates of ids) to the new id values.
     */
    private static void _fixIdref(
        WebAppXmlModel model, Node parent, boolean deep, Map idref2oldid, Map oldid2newid)
    {
        if (parent.getNodeType() == Node.ELEMENT_NODE)
        {
            String n = XmlDomUtils.getIdrefAttributeName(model, parent);
            if (n != null)
            {
                String v = XmlDomUtils.getIdrefAttributeValue(parent, n);
                if (v != null)
                {
                    // idref has valid value
                    String oldid = (String) idref2oldid.get(v);

                    if (oldid != null)
                    {
                        // only in case that last fixed id exists set for the element current one
                        String newid = (String) oldid2newid.get(oldid);
                        if (newid != null &&
                            !newid.equals(oldid))
                        {
                            ((Element) parent).setAttributeNS(null, n, newid);
                        }
                    }
                }
            }
        }

        // call recursive set if deep is required
        if (deep)
        {
            for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
            {
                _fixIdref(model, child, deep, idref2oldid, oldid2newid);
            }
        }
    }

    /**
     * Deletes text from a text node, through the model when the
     * node belongs to the model's document.
     */
    static private void _deleteText(CharacterData textNode, int charOffset, int length, AbstractModel model)
    {
        // Text outside the model's document is changed directly through the DOM.
        if (model == null ||
            !DomUtils.isInDocumentHierarchy(model.getTreeTraversal(), textNode))
        {
            //textNode is not part of document hierarchy (not part of this model), just call original method
            textNode.deleteData(charOffset, length);
            return;
        }
        if (textNode == null)
        {
            return;
        }

        String oldValue = textNode.getNodeValue();
        int oldLength = oldValue.length();

        // Offsets or lengths that fall outside the text are ignored and the text is left
        // unchanged.
        if (charOffset < 0 || length <= 0 || ((charOffset + length) > oldLength))
        {
            // invalid offset and/or length are not taken into account in buffer model
            return;
        }
        // deleting the whole text is ignored
        if (length < oldLength)
        {
            // normal case
            model.deleteFromTextNode(textNode, charOffset, length);
        }
    }

    /**
     * Set text value to text node.
     */
    static private void _setText(CharacterData textNode, String text, AbstractModel model)
    {
        // The text is set directly on the node, not through the model.
        textNode.setData(text);
    }

    /**
     * Append text to text node.
     */
    static private void _appendText(CharacterData textNode, String text, AbstractModel model)
    {
        _insertText(textNode, textNode.getLength(), text, model);
    }

    /**
     * Insert text to text node.
     */
    static private void _insertText(CharacterData textNode, int charOffset, String text, AbstractModel model)
    {
        if (model == null ||
            !DomUtils.isInDocumentHierarchy(model.getTreeTraversal(), textNode))
        {
            //textNode is not part of document hierarchy (not part of this model), just call original method
            textNode.insertData(charOffset, text);
        }
        else
        {
            model.insertIntoTextNode(textNode, charOffset, text);
        }
    }
}
