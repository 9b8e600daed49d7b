// Stand-in for the IDE's NodeIterator over a TreeTraversal, in document order below a root.
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

public class TreeTraversalNodeIterator implements NodeIterator
{
  private final TreeTraversal _traversal;
  private final Node _root;
  private Node _next;
  private Node _last;

  public TreeTraversalNodeIterator(TreeTraversal traversal, Node root)
  {
    _traversal = traversal;
    _root = root;
    _next = root;
  }

  private boolean _inside(Node node)
  {
    for (Node walk = node; walk != null; walk = _traversal.getParentNode(walk))
      if (walk == _root)
        return true;
    return false;
  }

  public Node getRoot()
  {
    return _root;
  }

  public int getWhatToShow()
  {
    return NodeFilter.SHOW_ALL;
  }

  public NodeFilter getFilter()
  {
    return null;
  }

  public boolean getExpandEntityReferences()
  {
    return false;
  }

  public Node nextNode() throws DOMException
  {
    Node result = _next;
    if (result != null)
    {
      Node following = _traversal.getNextNode(result);
      _next = (following != null && _inside(following)) ? following : null;
      _last = result;
    }
    return result;
  }

  public Node previousNode() throws DOMException
  {
    if (_last == null || _last == _root)
      return null;
    Node previous = _traversal.getPreviousNode(_last);
    _next = _last;
    _last = previous;
    return previous;
  }

  /**
   * In this stub detach only clears the next node, so previousNode still moves; the DOM
   * NodeIterator contract has both moves throw an INVALID_STATE_ERR DOMException after detach.
   */
  public void detach()
  {
    _next = null;
  }
}
