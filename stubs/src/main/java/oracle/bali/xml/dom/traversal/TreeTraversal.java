// Stand-in for the IDE's DOM tree traversal (a view of a DOM tree as parent/child/sibling steps).
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;

public abstract class TreeTraversal
{
  public Node getParentNode(Node node)
  {
    if (node == null)
      return null;
    if (node.getNodeType() == Node.ATTRIBUTE_NODE)
      return ((org.w3c.dom.Attr) node).getOwnerElement();
    return node.getParentNode();
  }

  public Node getFirstChild(Node node)
  {
    return (node == null) ? null : node.getFirstChild();
  }

  public Node getLastChild(Node node)
  {
    return (node == null) ? null : node.getLastChild();
  }

  public Node getNextSibling(Node node)
  {
    return (node == null) ? null : node.getNextSibling();
  }

  public Node getPreviousSibling(Node node)
  {
    return (node == null) ? null : node.getPreviousSibling();
  }

  public Node getSibling(Node node, boolean previous)
  {
    return previous ? getPreviousSibling(node) : getNextSibling(node);
  }

  public int getChildCount(Node node)
  {
    int count = 0;
    for (Node child = getFirstChild(node); child != null; child = getNextSibling(child))
      count++;
    return count;
  }

  /** The node after the given one in document order (first child, else next sibling of it or an ancestor). */
  public Node getNextNode(Node node)
  {
    if (node == null)
      return null;
    Node child = getFirstChild(node);
    if (child != null)
      return child;
    for (Node walk = node; walk != null; walk = getParentNode(walk))
    {
      Node sibling = getNextSibling(walk);
      if (sibling != null)
        return sibling;
    }
    return null;
  }

  /** The node and all nodes below it, in document order. */
  public Iterable<Node> allNodes(final Node root)
  {
    java.util.List<Node> nodes = new java.util.ArrayList<Node>();
    for (Node walk = root; walk != null; walk = getNextNode(walk))
    {
      nodes.add(walk);
      Node next = getNextNode(walk);
      boolean inside = false;
      for (Node up = next; up != null; up = getParentNode(up))
        if (up == root)
        {
          inside = true;
          break;
        }
      if (!inside)
        break;
    }
    return nodes;
  }

  /** The node before the given one in document order. */
  public Node getPreviousNode(Node node)
  {
    if (node == null)
      return null;
    Node sibling = getPreviousSibling(node);
    if (sibling == null)
      return getParentNode(node);
    Node last = sibling;
    for (Node child = getLastChild(last); child != null; child = getLastChild(last))
      last = child;
    return last;
  }
}
