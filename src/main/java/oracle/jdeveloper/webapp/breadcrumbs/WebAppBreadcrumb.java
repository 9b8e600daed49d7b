package oracle.jdeveloper.webapp.breadcrumbs;

import java.util.List;

import oracle.javatools.ui.breadcrumbs.Breadcrumb;
import oracle.javatools.ui.breadcrumbs.PopupItem;
import oracle.javatools.ui.simplestyle.StyledTextModel;

import org.w3c.dom.Node;

/**
 *  Defines a breadcrumb that represents an element in a document.  The
 *  breadcrumb may optionally contain child elements, which represent child
 *  document elements and may appear in popup menus.
 *
 */
public final class WebAppBreadcrumb implements Breadcrumb
{
    /**
     * Node that a click or popup selection makes the view's selection.
     */
    private Node _mNode;
    private StyledTextModel _mShortName;
    private StyledTextModel _mLongName;
    private String _mPeekText;
    /**
     * Must not be null: hasChildren and getChildren call it unchecked.
     */
    private BreadCrumbsChildProvider _mChildProvider;

    /**
     * Creates a breadcrumb for the given node, names, peek text and children.
     * @param node the DOM node represented by this breadcrumb.
     * @param displayName brief name for this breadcrumb.
     * @param longName name for this breadcrumb that can appear in as a tooltip.
     * @param peekText XML text for node peek display.
     * @param childProvider Provides children
     */
    public WebAppBreadcrumb(Node node, StyledTextModel displayName, StyledTextModel longName, String peekText,
                          BreadCrumbsChildProvider childProvider)
    {
        _mNode = node;
        _mShortName = displayName;
        _mLongName = longName;
        _mPeekText = peekText;
        _mChildProvider = childProvider;
    }


    public StyledTextModel getShortName() 
    {
        return _mShortName;
    }


    public StyledTextModel getLongName() 
    {
        return _mLongName;
    }

    /**
     * Always returns 0.
     */
    public int getStartOffset()
    {
        // The same for every node; the position comes from getNode, not from an offset.
        return 0;
    }

    /**
     * Returns the peek text associated with this breadcrumb.
     */
    public String getPeekText()
    {
        // An empty string shows no peek when the crumb is hovered.
        return _mPeekText;
    }

    /**
     * Returns the node associated with this breadcrumb.
     */
    public Node getNode()
    {
        return _mNode;
    }


    /**
     * Returns true if this breadcrumb has children.
     */
    public boolean hasChildren()
    {
        return _mChildProvider.hasChildren();
    }


    /**
     * Returns the child nodes associated with this breadcrumb.
     */
    public List<PopupItem> getChildren()
    {
        // Used as the popup list; each item is cast to WebAppPopupItem when selected, so the
        // provider must supply that type.
        return _mChildProvider.getChildren();
    }


    /**
     * Supplies children on demand, so the crumb holds no list of its own.
     */
    interface BreadCrumbsChildProvider 
    {
        public boolean hasChildren();
        public List<PopupItem> getChildren();
    }
}
