// Stand-in for the IDE's DOM position: a DOM node, where relative to it (inside, before, after),
// and optionally an attribute and a character offset.
package oracle.bali.xml.dom.position;

import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class DomPosition
{
  public static final int INSIDE = 0;
  public static final int BEFORE = 1;
  public static final int AFTER = 2;

  private final Node _target;
  private final int _relative;
  private final QualifiedName _attribute;
  private final int _offset;

  DomPosition(Node target, int relative, QualifiedName attribute, int offset)
  {
    _target = target;
    _relative = relative;
    _attribute = attribute;
    _offset = offset;
  }

  /** True for nodes that can hold child nodes (document, fragment, element, entity reference). */
  public static boolean isContainerNode(Node node)
  {
    if (node == null)
      return false;
    switch (node.getNodeType())
    {
      case Node.DOCUMENT_NODE:
      case Node.DOCUMENT_FRAGMENT_NODE:
      case Node.ELEMENT_NODE:
      case Node.ENTITY_REFERENCE_NODE:
        return true;
      default:
        return false;
    }
  }

  public Node getTargetNode()
  {
    return _target;
  }

  public int getRelativePosition()
  {
    return _relative;
  }

  public boolean isInside()
  {
    return _relative == INSIDE;
  }

  public boolean isBefore()
  {
    return _relative == BEFORE;
  }

  public boolean isAfter()
  {
    return _relative == AFTER;
  }

  public boolean hasAttributeQName()
  {
    return _attribute != null;
  }

  public QualifiedName getAttributeQName()
  {
    return _attribute;
  }

  public boolean hasTextOffset()
  {
    return _offset >= 0;
  }

  public int getTextOffset()
  {
    return _offset;
  }

  /** The node the position lies in: the target for an inside position, else the target's parent. */
  public Node getContainerNode()
  {
    return getContainerNode(DocumentTreeTraversal.INSTANCE);
  }

  public Node getContainerNode(TreeTraversal traversal)
  {
    if (isInside())
      return _target;
    return traversal.getParentNode(_target);
  }

  /** The same place named as a position before a node where there is one. */
  public DomPosition getBeforePosition()
  {
    if (isAfter())
    {
      Node next = _target.getNextSibling();
      if (next != null)
        return new DomPosition(next, BEFORE, null, -1);
    }
    return this;
  }

  public boolean isComparableTo(DomPosition other)
  {
    if (other == null || _target == null || other._target == null)
      return false;
    return _owner(_target) == _owner(other._target);
  }

  private static Node _owner(Node node)
  {
    return (node.getNodeType() == Node.DOCUMENT_NODE) ? node : node.getOwnerDocument();
  }

  /** Negative, 0 or positive as this position lies before, at or after the other in document order. */
  public int compare(TreeTraversal traversal, DomPosition other)
  {
    return DomRange.compare(traversal, this, other);
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof DomPosition))
      return false;
    DomPosition p = (DomPosition) o;
    return p._target == _target && p._relative == _relative && p._offset == _offset &&
      ((_attribute == null) ? p._attribute == null : _attribute.equals(p._attribute));
  }

  public int hashCode()
  {
    return System.identityHashCode(_target) * 31 + _relative * 7 + _offset;
  }

  public String toString()
  {
    String rel = isInside() ? "inside" : isBefore() ? "before" : "after";
    return "DomPosition[" + rel + " " + ((_target == null) ? null : _target.getNodeName()) +
      ((_attribute != null) ? " @" + _attribute : "") + (hasTextOffset() ? " offset " + _offset : "") + "]";
  }
}
