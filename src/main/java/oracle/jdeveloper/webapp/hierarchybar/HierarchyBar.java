package oracle.jdeveloper.webapp.hierarchybar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.Selection;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

/**
 * HierarchyBar implementation that renders the tree path for anchor
 * nodes (Selection) using {@link HierarchyElement} Components
 * arranged horizontally in a panel. The contents of
 * the panel are rebuilt when the state of the selection changes,
 * or the panel gets resized.
 */
public class HierarchyBar {

  public HierarchyBar(SwingHierarchyBarGui gui,
                      NodeFilter nodeFilter) {
    _gui = gui;
    _filter = nodeFilter;
    _createPanel();
  }

  public XmlGui getXmlGui() {
    return _gui;
  }

  public Component getComponent() {
    return _panel;
  }

  /**
   * After close the bar cannot be reused: update returns early, while clear and setSelectionState
   * would throw NullPointerException.
   */
  public void close() {
    _gui = null;
    _filter = null;
    _panel.removeAll();
    _panel = null;
    _elements.clear();
    _elements = null;
  }

  public void update() {
    if (_panel == null) {
      return;
    }
    clear();
    if (populate()) {
      setSelectionState();
    } else {
      populateNone();
    }
    _panel.repaint();
  }

  public void clear() {
    _panel.removeAll();
    _elements.clear();
    _panel.repaint();
  }

  /**
   * Populates the panel with the tree path for the current anchor node (Selection).
   * By "tree path" we mean the ancestors of the anchor from the anchor up to the
   * root of the document. The population stops when any of the following
   * conditions exists:
   * <PRE>
   * 1. all ancestors have been added
   * 2. no horizontal space remains to add more nodes
   * 3. a node that the bar filter has explicitly excluded
   * </PRE>
   *
   * @return Returns whether or not the method succeeded in adding the tree path for
   * the current anchor node.
   */
  private boolean populate() {
    // The view is read under its lock so the selection and tree cannot change while the path is
    // walked.
    _gui.getView().acquireReadLock();
    try {
      final int gap = _panel.getElementGap();
      final int width = _panel.getWidth();

      final Selection selection = _gui.getView().getSelection();
      final int selectedCount = selection.getSelectedNodesCount();
      // With no selection, false makes update show the empty placeholder element instead.
      if (selectedCount == 0){
        return false;
      }

      Node curNode = null;
      if (selectedCount == 1){
        curNode = (Node)selection.getSelectedNodes().next();
      }
      else {
        final Iterator it = selection.getSelectedNodes();
        Node ancestor = (Node)it.next();
        while (it.hasNext()) {
          Node next = (Node) it.next();
          ancestor = DomUtils.lowestCommonAncestor(ancestor, next);
        }
        curNode = ancestor;
      }

      if (curNode == null) {
        return false;
      }
      final TreeWalker treeWalker = _gui.getView().createTreeWalker();
      treeWalker.setCurrentNode(curNode);

      // The count starts at 5 pixels of padding, then each element adds its preferred width plus
      // the layout gap; with a gap of 2, elements of widths 40 and 60 reach 5+42+62=109.
      int currentWidth = 5;       // start padding
      for (; curNode != null; ) {
        if (_filter != null) {
          if (_filter.acceptNode(curNode) == NodeFilter.FILTER_REJECT) {
            break;
          }
        }
        HierarchyElement element = createHierarchyElement(curNode);
        Component component = element.getComponent();
        if (component != null) {
          // Inserted at index 0 so ancestors appear to the left of descendants.
          _panel.add(component, 0);
          component.doLayout(); // hint for the preferred width below
          currentWidth += (component.getPreferredSize().width + gap);
          // The element that overflows is removed again, so the bar keeps only elements that fit.
          if (currentWidth >= width) {
            // no more room; remove and bail
            _panel.remove(component);
            removeHierarchyElement(element);
            break;
          }
        }
        // special handling to stop when we've encountered the document comment
        Node aNode = treeWalker.getCurrentNode();
        // Stops at a comment directly under the document node.
        if (aNode != null && aNode.getNodeType() == Node.COMMENT_NODE) {
          Node aNodeAncestor = aNode.getParentNode();
          if (aNodeAncestor != null && aNodeAncestor.getNodeType() == Node.DOCUMENT_NODE) {
            break;
          }
        }
        // Walks up through the view's tree walker, so the path follows the view's notion of
        // parentage.
        curNode = treeWalker.parentNode();
      }
    } finally {
      _gui.getView().releaseReadLock();
    }
    // True even if nothing was added because of filtering or lack of width.
    return true;
  }

  private void populateNone() {
    HierarchyElement element = new HierarchyElement(null, this);
    _panel.add(element.getComponent());
  }

  private void setSelectionState() {
    // Unselect all elements.
    for (final Iterator it = getHierarchyElements(); it.hasNext(); ) {
      final HierarchyElement e = (HierarchyElement)it.next();
      e.setSelected(false);
    }

    // Select appropriate element if there is only one node selected.
    final Selection selection = _gui.getView().getSelection();
    selection.acquireModelReadLock();
    try {
      // With multiple nodes selected, no element is highlighted, even though the common ancestor
      // is shown.
      if (selection.getSelectedNodesCount() == 1) {
        for (final Iterator selNodes = selection.getSelectedNodes(); selNodes.hasNext(); ) {
          final Node selNode = (Node)selNodes.next();

          final HierarchyElement hierarchyElement = getHierarchyElement(selNode);
          if (hierarchyElement != null) {
            hierarchyElement.setSelected(true);
          }
        }
      }
    } finally {
      selection.releaseModelReadLock();
    }
  }

  public void popupTrigger(final MouseEvent me) {
    if (_gui != null) {
      // The menu is shown later on the event thread; _gui was non-null at scheduling time but may
      // be null once it runs.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          JDevXmlContext.showContextMenu(_gui, me);
        }
      });
    }
  }

  public void setSelectionFromGui(final Node node) {
    if (_gui != null) {
      // The GUI suppresses the model event this causes, so the highlight is refreshed here
      // directly.
      _gui.setSelectionFromGui(node);
      setSelectionState();
    }
  }

  /*---------------------------------------------------------------
   * private helpers
   *---------------------------------------------------------------*/

  private void _createPanel() {
    _panel = new HierarchyPanel();
  }

  // -- HierarchyElement support --

  private HierarchyElement createHierarchyElement(Node child) {
    HierarchyElement element = new HierarchyElement(child, this);
    _elements.add(element);
    return element;
  }

  private void removeHierarchyElement(HierarchyElement element) {
    _elements.remove(element);
  }

  private Iterator getHierarchyElements() {
    return _elements.iterator();
  }

  private HierarchyElement getHierarchyElement(Node node) {
    for (Iterator it = getHierarchyElements(); it.hasNext(); ) {
      HierarchyElement e = (HierarchyElement) it.next();
      if (e.getDomNode() == node) {
        return e;
      }
    }
    return null;
  }

  /*---------------------------------------------------------------
   * private data
   *---------------------------------------------------------------*/

  private SwingHierarchyBarGui _gui;
  private HierarchyPanel _panel;
  private NodeFilter _filter;
  private List _elements = new ArrayList();

  /*---------------------------------------------------------------
    Private helper classes
    ---------------------------------------------------------------*/

  private class HierarchyPanel
    extends JPanel {
    public HierarchyPanel() {
      super(new FlowLayout(FlowLayout.LEFT, 2, 2));
      setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    }

    public int getElementGap() {
      return ((FlowLayout) getLayout()).getHgap();
    }

    public Dimension getPreferredSize() {
      if (getComponentCount() > 0) {
        return super.getPreferredSize();
      } else {
        Insets ins = getInsets();
        int height = HierarchyElement.getDefaultHeight() + ins.top + ins.bottom;
        Dimension size = getLayout().preferredLayoutSize(this);
        // With no elements, it still reserves one element's default height plus insets; width -1
        // leaves width to the container.
        return new Dimension(-1, size.height + height);
      }
    }

    public void doLayout() {
      Dimension newSize = getSize();
      // Only a change from a previously seen size triggers a rebuild, because populate depends on
      // the panel width; the first layout does not.
      if ((_prevSize != null) && !newSize.equals(_prevSize)) {
        // update the filled elements of the bar for new width
        HierarchyBar.this.update();
      }
      super.doLayout();
      _prevSize = newSize;
    }

    private Dimension _prevSize;
  }

  /*---------------------------------------------------------------
   * constants
   *---------------------------------------------------------------*/

  private static final int FILLER_GAP = 5;
}
