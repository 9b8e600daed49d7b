package oracle.jdevimpl.webapp.inspector;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.gui.base.inspector.PISelectionModel;
import oracle.bali.xml.model.XmlView;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;

/**
 * A PISelectionModel that interprets the Gui's current selection and returns
 * the nodes to inspect.
 */
public class WebAppPISelectionModel extends PISelectionModel {

    public WebAppPISelectionModel(final BaseInspectorGui inspectorGui, final boolean listenToSelection) {
        super(inspectorGui, listenToSelection);
    }

    /**
     * Returns the nodes that should be examined to form the contents of the property inspector for
     * the current selection.
     */
    protected Set getInspectableNodes() {
        final XmlView view = getGui().getView();
        // An empty selection returns an immutable empty set before the read lock is taken, so
        // callers must not add to the result.
        final XmlDomUtils.SelectionState selState = XmlDomUtils.analyzeSelection(view.getSelection());
        if (selState.empty) {
            return Collections.emptySet();
        }
        final Set inspectableNodes = new HashSet();
        // The DOM is read only under the view's read lock, and the finally block releases it even
        // if a traversal call throws.
        view.acquireReadLock();
        try {
            // Selected Nodes
            if (selState.nodes != null) {
                inspectableNodes.addAll(selState.nodes);
            }
            // Caret Position
            else if (selState.cursor != null) {
                inspectableNodes.add(selState.cursor.getContainerNode(view.getTreeTraversal()));
            }
            // Range selected. Add lowest common ancestor
            else if (selState.range != null) {
                final Node startNode = selState.range.getStart().getTargetNode();
                final Node endNode = selState.range.getEnd().getTargetNode();
                final Node ancestor = DomUtils.lowestCommonAncestor(view.getTreeTraversal(), startNode, endNode);
                inspectableNodes.add(ancestor);
            }
        } finally {
            view.releaseReadLock();
        }
        return inspectableNodes;
    }
}
