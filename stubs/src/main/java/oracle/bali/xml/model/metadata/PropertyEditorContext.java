// Stand-in for the IDE's context handed to a property editor: the XML context, the key and node
// edited, and the owner node.
package oracle.bali.xml.model.metadata;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class PropertyEditorContext
{
  private final XmlContext _xmlContext;
  private final XmlKey _key;
  private final Node _node;
  private final Node _ownerNode;

  public PropertyEditorContext(XmlContext xmlContext, XmlKey key, Node node, Node ownerNode)
  {
    _xmlContext = xmlContext;
    _key = key;
    _node = node;
    _ownerNode = ownerNode;
  }

  public XmlContext getXmlContext()
  {
    return _xmlContext;
  }

  public XmlKey getKey()
  {
    return _key;
  }

  public Node getNode()
  {
    return _node;
  }

  public Node getOwnerNode()
  {
    return _ownerNode;
  }
}
