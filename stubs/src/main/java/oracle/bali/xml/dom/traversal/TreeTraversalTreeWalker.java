// Stand-in for the IDE's TreeWalker over a TreeTraversal.
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

public abstract class TreeTraversalTreeWalker implements TreeWalker
{
  private final TreeTraversal _traversal;
  private final Node _root;
  private Node _current;

  protected TreeTraversalTreeWalker(TreeTraversal traversal, Node root)
  {
    _traversal = traversal;
    _root = root;
    _current = root;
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

  public Node getCurrentNode()
  {
    return _current;
  }

  /**
   * This stub takes null without complaint, while the DOM TreeWalker contract has setCurrentNode
   * throw a NOT_SUPPORTED_ERR DOMException for a null node.
   */
  public void setCurrentNode(Node currentNode) throws DOMException
  {
    _current = currentNode;
  }

  private Node _move(Node node)
  {
    if (node != null)
      _current = node;
    return node;
  }

  public Node parentNode()
  {
    if (_current == _root)
      return null;
    return _move(_traversal.getParentNode(_current));
  }

  public Node firstChild()
  {
    return _move(_traversal.getFirstChild(_current));
  }

  public Node lastChild()
  {
    return _move(_traversal.getLastChild(_current));
  }

  public Node previousSibling()
  {
    if (_current == _root)
      return null;
    return _move(_traversal.getPreviousSibling(_current));
  }

  public Node nextSibling()
  {
    if (_current == _root)
      return null;
    return _move(_traversal.getNextSibling(_current));
  }

  public Node previousNode()
  {
    if (_current == _root)
      return null;
    return _move(_traversal.getPreviousNode(_current));
  }

  public Node nextNode()
  {
    Node next = _traversal.getNextNode(_current);
    for (Node walk = next; walk != null; walk = _traversal.getParentNode(walk))
      if (walk == _root)
        return _move(next);
    return null;
  }
}
