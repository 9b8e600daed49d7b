// Stand-in for the IDE's keys of node types that have no name (text, comment, ...).
package oracle.bali.xml.metadata;

import org.w3c.dom.Node;

public final class GlobalNodeTypeKey extends XmlKey
{
  private GlobalNodeTypeKey(short nodeType)
  {
    super(nodeType, null, null, null);
  }

  public static GlobalNodeTypeKey getKey(short nodeType)
  {
    switch (nodeType)
    {
      case Node.TEXT_NODE: return TEXT_KEY;
      case Node.COMMENT_NODE: return COMMENT_KEY;
      case Node.CDATA_SECTION_NODE: return CDATA_SECTION_KEY;
      case Node.PROCESSING_INSTRUCTION_NODE: return PROCESSING_INSTRUCTION_KEY;
      case Node.DOCUMENT_NODE: return DOCUMENT_KEY;
      case Node.DOCUMENT_TYPE_NODE: return DOCUMENT_TYPE_KEY;
      default: return null;
    }
  }

  public static final GlobalNodeTypeKey TEXT_KEY = new GlobalNodeTypeKey(Node.TEXT_NODE);
  public static final GlobalNodeTypeKey COMMENT_KEY = new GlobalNodeTypeKey(Node.COMMENT_NODE);
  public static final GlobalNodeTypeKey CDATA_SECTION_KEY =
    new GlobalNodeTypeKey(Node.CDATA_SECTION_NODE);
  public static final GlobalNodeTypeKey PROCESSING_INSTRUCTION_KEY =
    new GlobalNodeTypeKey(Node.PROCESSING_INSTRUCTION_NODE);
  public static final GlobalNodeTypeKey DOCUMENT_KEY = new GlobalNodeTypeKey(Node.DOCUMENT_NODE);
  public static final GlobalNodeTypeKey DOCUMENT_TYPE_KEY =
    new GlobalNodeTypeKey(Node.DOCUMENT_TYPE_NODE);
}
