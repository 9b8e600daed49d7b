package oracle.jdeveloper.webapp.breadcrumbs;

import oracle.javatools.ui.breadcrumbs.PopupItem;

import org.w3c.dom.Node;

/**
 * WebApp structure panel PopupItem.
 */
public class WebAppPopupItem extends PopupItem {

    /**
     * The DOM node picked from the popup, which is null until node(...) is set.
     */
    private Node _mNode;

    /**
     * Sets the node associated with this popup item.
     * @param node Incoming node object
     * @return PopupItem - this
     */
    public PopupItem node(Node node) {
        // Returns this so the call can be chained after name() and icon().
        _mNode = node;
        return this;
    }

    /**
     * Gets the node associated with this popup item.
     * @return Node return node object
     */
    public Node getNode() {
        return _mNode;
    }
}
