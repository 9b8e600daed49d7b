// Stand-in for the IDE's DOM traversal that shows only the nodes a NodeFilter accepts.
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class NodeFilterTreeTraversal extends TreeTraversal
{
  private final int _whatToShow;
  private final NodeFilter _filter;

  public NodeFilterTreeTraversal(int whatToShow, NodeFilter filter)
  {
    _whatToShow = whatToShow;
    _filter = filter;
  }

  private boolean _accepts(Node node)
  {
    int bit = 1 << (node.getNodeType() - 1);
    if ((_whatToShow & bit) == 0)
      return false;
    return (_filter == null) || (_filter.acceptNode(node) == NodeFilter.FILTER_ACCEPT);
  }

  public Node getNextNode(Node node)
  {
    Node next = super.getNextNode(node);
    while (next != null && !_accepts(next))
      next = super.getNextNode(next);
    return next;
  }

  public Node getPreviousNode(Node node)
  {
    Node previous = super.getPreviousNode(node);
    while (previous != null && !_accepts(previous))
      previous = super.getPreviousNode(previous);
    return previous;
  }
}
