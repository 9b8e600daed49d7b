/*
 * Builds the breadcrumb trail for the current selection in an XmlView and tells registered
 * listeners when it changes. updateModel clears the crumb list and then walks from the start node
 * up through the view's tree walker while holding a read lock. The start node is the selected
 * node, the lowest common ancestor of a multi-node selection, or the cursor's container node. Each
 * ancestor is prepended as a WebAppBreadcrumb, so index 0 holds the outermost node. Each crumb
 * carries a lowercased display name (bold only for the start node), peek text taken from
 * attributes or text, and a child provider that builds popup items for the node's children on
 * demand.
 */
package oracle.jdeveloper.webapp.breadcrumbs;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.UIManager;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlView;
import oracle.javatools.ui.breadcrumbs.Breadcrumb;
import oracle.javatools.ui.breadcrumbs.BreadcrumbsModel;
import oracle.javatools.ui.breadcrumbs.BreadcrumbsModelListener;
import oracle.javatools.ui.breadcrumbs.PopupItem;
import oracle.javatools.ui.simplestyle.StyledTextAttribute;
import oracle.javatools.ui.simplestyle.StyledTextModel;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

/**
 * WebApp Structure window breadcrumbs model.
 */
public final class WebAppBreadcrumbsModel implements BreadcrumbsModel {

    /**
     * Longest favorite-property value shown in a child popup label; a 25-character value is cut to
     * its first 20 characters followed by "...".
     */
    private static final int     FAVORITE_PROP_MAX_LENGTH = 20;
    /**
     * Attribute, read with no namespace, whose non-blank value is appended after "#" to element
     * display names.
     */
    public static final String   ID_ATTR_NAME = "id";

    /**
     * Registered listeners, kept in registration order with no duplicates; this is the order in
     * which they are notified.
     */
    private LinkedList<BreadcrumbsModelListener> _mListeners = new LinkedList<BreadcrumbsModelListener>();
    /**
     * Optional filter; when it returns FILTER_REJECT for a node, the upward walk stops there, so
     * that node and all its ancestors get no crumb. With null, only the tree walker limits the
     * walk.
     */
    private NodeFilter           _mFilter;
    /**
     * Crumbs ordered from the outermost ancestor at index 0 down to the start node at the end.
     */
    private ArrayList<Breadcrumb>_mCrumbs = new ArrayList<Breadcrumb>();
    private XmlView              _mXmlView;
    /**
     * Static, so every constructor call replaces the styles used by all instances.
     */
    private static StyledTextAttribute _mNormalAttr;
    private static StyledTextAttribute _mBoldAttr;

    /**
     * Default constructor.
     *
     * @param xmlView XmlView object
     */
    public WebAppBreadcrumbsModel(XmlView xmlView) {
        // No filter, so the walk ends only at the walker's top or at the document-level comment
        // check.
        this(xmlView, null);
    }

    /**
     * Constructor.
     * @param xmlView XmlView object
     * @param filter NodeFilter object
     */
    public WebAppBreadcrumbsModel(XmlView xmlView, NodeFilter filter) {
        _mFilter = filter;
        // The look-and-feel label font; the bold style is derived from it so both crumb styles
        // match in size and family.
        Font normalFont = UIManager.getFont("Label.font");
        _mNormalAttr = new StyledTextAttribute(normalFont, null);
        _mBoldAttr = new StyledTextAttribute(normalFont.deriveFont(Font.BOLD), null);

        _mXmlView = xmlView;
    }

    /**
     * Update the breadcrumbs model.
     */
    void updateModel() {
        // Clearing, populating and then firing in this order means listeners only ever see the
        // finished list.
        _mCrumbs.clear();
        _populateCrumbs();
        _fireBreadcrumbsUpdated();
    }

    /**
     * Disposes breadcrumbs model internals.
     */
    void dispose() {
        _mCrumbs.clear();
        _mCrumbs = null;
        _mXmlView = null;
        _mFilter = null;
        _mListeners.clear();
        _mListeners = null;
    }

    /**
     * Gets the XML view.
     *
     * @return XmlView object
     */
    private XmlView _getXmlView() {
        // Used by the child providers, which get null here after dispose and then build no
        // children.
        return _mXmlView;
    }

    /**
     * Gets the XML view TreeWalker object.
     *
     * @return TreeWalker object
     */
    private TreeWalker _getTreeWalker() {
        return _mXmlView.createTreeWalker();
    }

    /**
     * Populates breadcrumbs based on the selected node.
     */
    private void _populateCrumbs() {
          // The read lock covers reading the selection and the whole walk; the finally block
          // releases it even if building a crumb throws.
          _mXmlView.acquireReadLock();
          try {
              Selection selection = _mXmlView.getSelection();

              /* get the selected node */
              Node curNode = null;
              int cnt = selection.getSelectedNodesCount();
              if (cnt > 0) {
                  if (cnt == 1) {
                      curNode = (Node) selection.getSelectedNodes().next();
                  } else {
                      /* handle a range of nodes */
                      Iterator it = selection.getSelectedNodes();
                      Node n1 = (Node) it.next();
                      while (it.hasNext()) {
                          Node n2 = (Node) it.next();
                          // Folding the whole selection pairwise: selecting two cells of one row
                          // starts the trail at that row.
                          n1 = DomUtils.lowestCommonAncestor(n1, n2);
                      }
                      curNode = n1;
                  }

              } else {
                  // With nothing selected, the cursor's container node is used; if there is no
                  // cursor, the list stays empty but listeners are still notified.
                  DomPosition cursor = selection.getCursorLocation();
                  if (cursor != null) {
                      curNode = cursor.getContainerNode();
                  }
              }

              if (curNode != null) {
                  /* process the tree */
                  XmlMetadataResolver resolver = _mXmlView.getXmlMetadataResolver();
                  TreeWalker treeWalker = _mXmlView.createTreeWalker();
                  // Positioning the walker here makes each parentNode call step up from the start
                  // node within the nodes the view exposes.
                  treeWalker.setCurrentNode(curNode); /* cursor on initial node */
                  Node cNode = curNode;
                  while (cNode != null) {
                      /* check to make sure this node is not being filtered */
                      if (_mFilter != null && _mFilter.acceptNode(cNode) == NodeFilter.FILTER_REJECT) {
                          break;
                      }

                      String sn = getDisplayName(resolver, cNode);

                      StyledTextModel shortModel = null;
                      // Only the start node is bold, marking where the trail ends.
                      if (cNode == curNode) {
                          /* make the selected node bold */
                          shortModel = new StyledTextModel(sn, _mBoldAttr);
                      } else {
                          shortModel = new StyledTextModel(sn, _mNormalAttr);
                      }
                      String peekText = getPeekText(resolver, cNode);

                      Breadcrumb crum =
                        new WebAppBreadcrumb(cNode, shortModel, shortModel,
                                           peekText,
                                           new WebAppBreadcrumbsChildProvider(cNode));
                      // Prepending keeps the list root-first: a walk td, tr, table ends as [table,
                      // tr, td].
                      _mCrumbs.add(0,crum);

                      //check for document stopping conditions
                      Node treeWalkerCurrentNode = treeWalker.getCurrentNode();
                      // When the walker sits on a comment that is a direct child of the document,
                      // the walk stops after adding that comment's crumb, so nothing above it is
                      // shown.
                      if(treeWalkerCurrentNode != null && treeWalkerCurrentNode.getNodeType() == Node.COMMENT_NODE) {
                          Node parent = treeWalkerCurrentNode.getParentNode();
                          if(parent != null && parent.getNodeType() == Node.DOCUMENT_NODE) {
                            break;
                          }
                      }

                      /* get the next node in the tree, and update current node */
                      cNode = treeWalker.parentNode();
                  }
               }
          } finally {
              _mXmlView.releaseReadLock();
          }
    }

    /**
     * Peek into the selected node to return its details.
     * @param res metadata resolver
     * @param node Node object
     * @return String
     */
    private static String getPeekText(XmlMetadataResolver res, Node node) {
        // For a text node, gives its own text unless it is blank or a single no-break space. For
        // other nodes, lists each attribute as ` name="value"` and starts a new line before items
        // 2, 4 and so on. For example, attributes a=1, b=2 and c=3 give ` a="1" b="2"`, a line
        // break, then ` c="3"`. An attribute with a blank value shows as ` name=` with no quotes.
        // A node with no attribute map gives "".
        StringBuffer sb = new StringBuffer();
        String text = null;
        switch (node.getNodeType()) {
            case Node.TEXT_NODE :
                text = ((Text)node).getData();
                if (text != null && text.trim().length() > 0 && !("\u00a0".equals(text))) {
                    sb.append(text);
                }
                break;
            default :
                /* loop through attributes and add to peek string */
                NamedNodeMap attrs = node.getAttributes();
                if (attrs != null) {
                    int len = attrs.getLength();
                    for (int i = 0; i < len; i++) {
                        Node attr = attrs.item(i);
                        if (attr.getNodeType() == Node.ATTRIBUTE_NODE) {
                            /* insert a new line */
                            if (i != 0 && i % 2 == 0) {
                                sb.append("\n");
                            }
                            sb.append(" " + attr.getLocalName() + "=");
                            String v = attr.getNodeValue();
                            if (v != null && v.trim().length() > 0) {
                                sb.append("\"" + v + "\"");
                            }
                        }
                    }
                    /* if no attributes, add text available */
                    if (len == 0) {
                        Node n = node.getFirstChild();
                        if (n != null && n.getNodeType() == Node.TEXT_NODE) {
                            text = n.getNodeValue();
                            if (text != null && text.trim().length() > 0 &&
                                !("\u00a0".equals(text))) {
                                sb.append(text);
                            }
                        }
                    }
                }
        }
        return sb.toString();
    }

    /**
     * Returns a display name based on the node type.
     * @param res metadata resolver
     * @param node Node object
     * @return String
     */
    private static String getDisplayName(XmlMetadataResolver res, Node node) {
        // Text nodes show their first three characters plus "...", so "Hello" becomes "Hel..."
        // while "Hi" stays "Hi". Blank text or a lone no-break space is replaced by the node name.
        // Other nodes use the local name, then the resolver's short, medium and long names in
        // turn, falling back to "". Elements also get "prefix:" in front and "#id" after, so
        // h:Form with id Main becomes "h:form#main".
        String txt = null;
        if (node != null) {
            int type = node.getNodeType();
            switch (type) {
            case Node.TEXT_NODE:
                String text = ((Text)node).getData();
                if (text == null || text.trim().length() == 0 || "\u00a0".equals(text)) {
                    text = node.getNodeName();
                }
                int len = text.length();
                // Capacity 6 fits the longest result: three characters plus "...".
                StringBuffer sb = new StringBuffer(6);
                if (len > 3) {
                    sb.append(text.substring(0, 3));
                    sb.append("...");
                } else {
                    sb.append(text);
                }
                txt = sb.toString();
                break;
            default:
                txt = node.getLocalName();
                if (txt == null || txt.trim().length() == 0) {
                    /* try using short display */
                    txt = res.getShortDisplayName(node);
                    if (txt == null || txt.trim().length() == 0) {
                        /* try using medium display */
                        txt = res.getMediumDisplayName(node);
                        if (txt == null || txt.trim().length() == 0) {
                            /* try using long display */
                            txt = res.getLongDisplayName(node);
                            if (txt == null || txt.trim().length() == 0) {
                                txt = "";
                            }
                        }
                    }
                }
                if (type == Node.ELEMENT_NODE) {
                    StringBuffer s = new StringBuffer();
                    String prefix = node.getPrefix();
                    if (prefix != null) {
                        s.append(prefix);
                        s.append(":");
                    }
                    s.append(txt);
                    String id = ((Element)node).getAttributeNS(null, ID_ATTR_NAME);
                    if (id != null && id.trim().length() > 0) {
                        s.append("#");
                        s.append(id);
                    }
                    txt = s.toString();
                }
            }
        }
        // Lowercasing applies to the whole label, prefix and id included; the result is null only
        // for a null node.
        return (txt != null) ? txt.toLowerCase() : txt;
    }

  //implement BreadcrumbsModel methods
    public int getBreadcrumbCount() {
        // The null check lets this report 0 after dispose has nulled the list.
        return (_mCrumbs != null) ? _mCrumbs.size() : 0;
    }

    public Breadcrumb getBreadcrumb(int crumb) {
        // Index 0 is the outermost ancestor; an index outside 0..count-1 throws from ArrayList.
        return _mCrumbs.get(crumb);
    }

    public boolean hasChildren(Breadcrumb breadcrumb) {
        // The cast requires that the crumb came from this model, whose crumbs are all
        // WebAppBreadcrumb instances.
        WebAppBreadcrumb bc = (WebAppBreadcrumb)breadcrumb;
        return bc.hasChildren();
    }

    public void addBreadcrumbsModelListener(BreadcrumbsModelListener l) {
        // The contains check keeps each listener once, so it is notified once per update.
        if(!_mListeners.contains(l))
            _mListeners.add(l);
    }

    public void removeBreadcrumbsModelListener(BreadcrumbsModelListener l) {
        if(_mListeners.contains(l))
            _mListeners.remove(l);
    }

    private void _fireBreadcrumbsUpdated() {
        for (BreadcrumbsModelListener l : _mListeners) {
            l.breadcrumbsUpdated();
        }
    }

    /** Provide children of structure window node to the model. */
    private class WebAppBreadcrumbsChildProvider
      implements WebAppBreadcrumb.BreadCrumbsChildProvider {
        /**
         * The node whose children this provider lists; it is fixed when the crumb is built.
         */
        private Node _mNode;
        /**
         * Built on the first getChildren call and reused afterwards, so later calls do not show
         * DOM changes; the next updateModel builds new providers.
         */
        private List<PopupItem> _mChildren;

        private WebAppBreadcrumbsChildProvider(Node node) {
            _mNode = node;
        }

        /**
         * Returns true if the node is an element with children.
         * @return boolean
         */
        @Override
        public boolean hasChildren() {
            // Only elements qualify, and any first child counts, including a text or comment node.
            return _mNode.getNodeType() == Node.ELEMENT_NODE && _mNode.getFirstChild() != null;
        }

        /**
         * @return list of popup items for the node's children
         */
        @Override
        public List<PopupItem> getChildren() {
            // If the view was disposed before the first call, no list is built and null is
            // returned.
            if (_mChildren == null) {
                XmlView view = _getXmlView();
                if (view != null) {
                    try {
                        view.acquireReadLock();
                        XmlMetadataResolver resolver = view.getXmlMetadataResolver();
                        _mChildren = new ArrayList<PopupItem>();
                        // Every child gets an item, including text and comment nodes, labelled by
                        // getDisplayName plus " - " and the resolver's favorite property when that
                        // value is not blank.
                        for (Node ch = _mNode.getFirstChild(); ch != null; ch = ch.getNextSibling()) {
                            StringBuffer sb = new StringBuffer();
                            sb.append(getDisplayName(resolver, ch));
                            String fp = resolver.getFavoritePropertyValue(ch);
                            if (fp != null && fp.trim().length() > 0) {
                                sb.append(" - ");
                                if (fp.length() > FAVORITE_PROP_MAX_LENGTH) {
                                    sb.append(fp.substring(0,FAVORITE_PROP_MAX_LENGTH));
                                    sb.append("...");
                                } else {
                                    sb.append(fp);
                                }
                            }
                            WebAppPopupItem pItem = new WebAppPopupItem();
                            pItem.name(sb.toString()).icon(resolver.getSmallIcon(ch));
                            // Storing the node lets a chosen popup item lead back to the child it
                            // names.
                            pItem.node(ch);
                            _mChildren.add(pItem);
                        }
                    } finally {
                        view.releaseReadLock();
                    }
                }
            }
            return _mChildren;
        }
    }
}
