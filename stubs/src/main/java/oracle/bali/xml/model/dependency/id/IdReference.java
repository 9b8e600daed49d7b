// Stand-in for the IDE's id reference: the characters [start, end) of a node's value naming an id.
package oracle.bali.xml.model.dependency.id;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

public abstract class IdReference extends Reference
{
  private final XmlContext _xmlContext;
  private final Node _node;
  private final int _start;
  private final int _end;

  protected IdReference(XmlContext xmlContext, Node node, int start, int end)
  {
    _xmlContext = xmlContext;
    _node = node;
    _start = start;
    _end = end;
  }

  public XmlContext getXmlContext()
  {
    return _xmlContext;
  }

  public Node getNode()
  {
    return _node;
  }

  public int getStartOffset()
  {
    return _start;
  }

  public int getEndOffset()
  {
    return _end;
  }

  /** The id named: the value's characters [start, end). */
  public String getValue()
  {
    String v = (_node == null) ? null : _node.getTextContent();
    if (v == null)
      return null;
    return v.substring(Math.min(_start, v.length()), Math.min(_end, v.length()));
  }

  protected abstract String getDeclarationId();

  protected abstract String getReferenceId();

  /** Whether the other reference names the same id of the same kind. */
  public boolean namesSameId(IdReference other)
  {
    return other != null && getReferenceId().equals(other.getReferenceId()) && getValue() != null &&
           getValue().equals(other.getValue());
  }

  /** Whether the declaration is one of this kind with the id named. */
  public boolean refersTo(IdDeclaration declaration)
  {
    return declaration != null && getDeclarationId().equals(declaration.getDeclarationId()) &&
           getValue() != null && getValue().equals(declaration.getValue());
  }
}
