package oracle.jdevimpl.webapp.model.xml;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversalNodeIterator;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * A TreeTraversalNodeIterator that reports the filter passed in on construction.
 */
public class TreeTraversalNodeFilterNodeIterator extends TreeTraversalNodeIterator {
    /**
     * Stored only to be reported through getFilter.
     */
    private NodeFilter _filter;

    /**
     * @param traversal
     * @param root
     */
    public TreeTraversalNodeFilterNodeIterator(TreeTraversal traversal, Node root, NodeFilter filter) {
        super(traversal, root);
        _filter = filter;
    }

    /**
     * returns the filter specified in the constructor
     */
    public NodeFilter getFilter() {
        return _filter;
    }
}
