/*
 * Immutable pairing of a DOM node with the grammar attribute definition for that position, exposed
 * through two getters.
 */
package oracle.jdevimpl.webapp.jsp.el;

import oracle.bali.xml.grammar.AttributeDef;

import org.w3c.dom.Node;

public final class JspLocation
{
  public JspLocation(Node node, AttributeDef attributeDef)
  {
    m_Node = node;
    m_AttributeDef = attributeDef;
  }

  public Node getNode()
  {
    return m_Node;
  }

  public AttributeDef getAttributeDef()
  {
    return m_AttributeDef;
  }
  
  private final Node m_Node;
  private final AttributeDef m_AttributeDef;
}
