// Stand-in for the IDE's creator of a new node (a creation wizard).
package oracle.bali.xml.util;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public interface NodeCreator
{
  /** The node to insert at the position, or null when cancelled. */
  Node createNode(XmlContext context, XmlKey key, DomPosition position, Node prototypeNode);
}
