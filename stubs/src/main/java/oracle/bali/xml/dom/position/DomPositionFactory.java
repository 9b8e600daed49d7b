// Stand-in for the IDE's factory of DOM positions.
package oracle.bali.xml.dom.position;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DomPositionFactory
{
  private DomPositionFactory()
  {
  }

  /** relative: 0 inside, 1 before, 2 after the node. */
  public static DomPosition createDomPosition(Node node, int relative)
  {
    return new DomPosition(node, relative, null, -1);
  }

  public static DomPosition createDomPosition(Element element, QualifiedName attribute, int offset)
  {
    return new DomPosition(element, DomPosition.INSIDE, attribute, offset);
  }

  public static DomPosition createAttributePosition(Element element, QualifiedName attribute, int offset)
  {
    return new DomPosition(element, DomPosition.INSIDE, attribute, offset);
  }

  public static DomPosition createTextPosition(CharacterData text, int offset)
  {
    return new DomPosition(text, DomPosition.INSIDE, null, offset);
  }

  public static DomPosition inside(Node node)
  {
    return new DomPosition(node, DomPosition.INSIDE, null, -1);
  }

  public static DomPosition before(Node node)
  {
    return new DomPosition(node, DomPosition.BEFORE, null, -1);
  }

  public static DomPosition after(Node node)
  {
    return new DomPosition(node, DomPosition.AFTER, null, -1);
  }

  /** Inside a container node, else after it. */
  public static DomPosition createInsideOrAfterPosition(Node node)
  {
    return DomPosition.isContainerNode(node) ? inside(node) : after(node);
  }

  /** Inside a container node, else before it. */
  public static DomPosition createInsideOrBeforePosition(Node node)
  {
    return DomPosition.isContainerNode(node) ? inside(node) : before(node);
  }

  /** Before the node's first child, or inside it when it has none. */
  public static DomPosition beforeFirstChildOrInside(Node node)
  {
    Node first = (node == null) ? null : node.getFirstChild();
    return (first != null) ? before(first) : inside(node);
  }
}
