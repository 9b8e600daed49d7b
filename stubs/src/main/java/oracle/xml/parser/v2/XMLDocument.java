// Stand-in for the XML parser's document: a DOM document that hands every call on to a JAXP
// document, with the XML declaration's version and encoding and a settable doctype.
package oracle.xml.parser.v2;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.*;

public class XMLDocument implements Document
{
  private final Document _document;
  private DocumentType _doctype;
  private String _version;
  private String _encoding;

  public XMLDocument()
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      _document = factory.newDocumentBuilder().newDocument();
    }
    catch (ParserConfigurationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  XMLDocument(Document document)
  {
    _document = document;
  }

  // the JAXP document calls are handed to
  Document dom()
  {
    return _document;
  }

  /** Sets the document type declaration written for this document. */
  public void setDoctype(String rootName, String systemId, String publicId)
  {
    _doctype = _document.getImplementation().createDocumentType(rootName, publicId, systemId);
  }

  public String getVersion()
  {
    return _version != null ? _version : _document.getXmlVersion();
  }

  public void setVersion(String version)
  {
    _version = version;
  }

  public String getEncoding()
  {
    if (_encoding != null)
    {
      return _encoding;
    }
    return _document.getXmlEncoding() != null ? _document.getXmlEncoding()
                                              : _document.getInputEncoding();
  }

  public void setEncoding(String encoding)
  {
    _encoding = encoding;
  }

  public DocumentType getDoctype()
  {
    return _doctype != null ? _doctype : _document.getDoctype();
  }

  // nodes of another document are imported first

  private Node own(Node node)
  {
    if (node != null && node.getOwnerDocument() != _document && node != _document)
    {
      return _document.importNode(node, true);
    }
    return node;
  }

  public Node appendChild(Node child) throws DOMException
  {
    return _document.appendChild(own(child));
  }

  public Node insertBefore(Node child, Node ref) throws DOMException
  {
    return _document.insertBefore(own(child), ref);
  }

  public Node replaceChild(Node child, Node old) throws DOMException
  {
    return _document.replaceChild(own(child), old);
  }

  public boolean getStrictErrorChecking()
  {
    return _document.getStrictErrorChecking();
  }

  public boolean getXmlStandalone()
  {
    return _document.getXmlStandalone();
  }

  public boolean hasAttributes()
  {
    return _document.hasAttributes();
  }

  public boolean hasChildNodes()
  {
    return _document.hasChildNodes();
  }

  public boolean isDefaultNamespace(String a0)
  {
    return _document.isDefaultNamespace(a0);
  }

  public boolean isEqualNode(Node a0)
  {
    return _document.isEqualNode(a0);
  }

  public boolean isSameNode(Node a0)
  {
    return _document.isSameNode(a0);
  }

  public boolean isSupported(String a0, String a1)
  {
    return _document.isSupported(a0, a1);
  }

  public Object getFeature(String a0, String a1)
  {
    return _document.getFeature(a0, a1);
  }

  public Object getUserData(String a0)
  {
    return _document.getUserData(a0);
  }

  public Object setUserData(String a0, Object a1, UserDataHandler a2)
  {
    return _document.setUserData(a0, a1, a2);
  }

  public String getBaseURI()
  {
    return _document.getBaseURI();
  }

  public String getDocumentURI()
  {
    return _document.getDocumentURI();
  }

  public String getInputEncoding()
  {
    return _document.getInputEncoding();
  }

  public String getLocalName()
  {
    return _document.getLocalName();
  }

  public String getNamespaceURI()
  {
    return _document.getNamespaceURI();
  }

  public String getNodeName()
  {
    return _document.getNodeName();
  }

  public String getNodeValue()
  {
    return _document.getNodeValue();
  }

  public String getPrefix()
  {
    return _document.getPrefix();
  }

  public String getTextContent()
  {
    return _document.getTextContent();
  }

  public String getXmlEncoding()
  {
    return _document.getXmlEncoding();
  }

  public String getXmlVersion()
  {
    return _document.getXmlVersion();
  }

  public String lookupNamespaceURI(String a0)
  {
    return _document.lookupNamespaceURI(a0);
  }

  public String lookupPrefix(String a0)
  {
    return _document.lookupPrefix(a0);
  }

  public Attr createAttribute(String a0)
  {
    return _document.createAttribute(a0);
  }

  public Attr createAttributeNS(String a0, String a1)
  {
    return _document.createAttributeNS(a0, a1);
  }

  public CDATASection createCDATASection(String a0)
  {
    return _document.createCDATASection(a0);
  }

  public Comment createComment(String a0)
  {
    return _document.createComment(a0);
  }

  public DOMConfiguration getDomConfig()
  {
    return _document.getDomConfig();
  }

  public DOMImplementation getImplementation()
  {
    return _document.getImplementation();
  }

  public Document getOwnerDocument()
  {
    return _document.getOwnerDocument();
  }

  public DocumentFragment createDocumentFragment()
  {
    return _document.createDocumentFragment();
  }

  public Element createElement(String a0)
  {
    return _document.createElement(a0);
  }

  public Element createElementNS(String a0, String a1)
  {
    return _document.createElementNS(a0, a1);
  }

  public Element getDocumentElement()
  {
    return _document.getDocumentElement();
  }

  public Element getElementById(String a0)
  {
    return _document.getElementById(a0);
  }

  public EntityReference createEntityReference(String a0)
  {
    return _document.createEntityReference(a0);
  }

  public NamedNodeMap getAttributes()
  {
    return _document.getAttributes();
  }

  public Node adoptNode(Node a0)
  {
    return _document.adoptNode(a0);
  }

  public Node cloneNode(boolean a0)
  {
    return _document.cloneNode(a0);
  }

  public Node getFirstChild()
  {
    return _document.getFirstChild();
  }

  public Node getLastChild()
  {
    return _document.getLastChild();
  }

  public Node getNextSibling()
  {
    return _document.getNextSibling();
  }

  public Node getParentNode()
  {
    return _document.getParentNode();
  }

  public Node getPreviousSibling()
  {
    return _document.getPreviousSibling();
  }

  public Node importNode(Node a0, boolean a1)
  {
    return _document.importNode(a0, a1);
  }

  public Node removeChild(Node a0)
  {
    return _document.removeChild(a0);
  }

  public Node renameNode(Node a0, String a1, String a2)
  {
    return _document.renameNode(a0, a1, a2);
  }

  public NodeList getChildNodes()
  {
    return _document.getChildNodes();
  }

  public NodeList getElementsByTagName(String a0)
  {
    return _document.getElementsByTagName(a0);
  }

  public NodeList getElementsByTagNameNS(String a0, String a1)
  {
    return _document.getElementsByTagNameNS(a0, a1);
  }

  public ProcessingInstruction createProcessingInstruction(String a0, String a1)
  {
    return _document.createProcessingInstruction(a0, a1);
  }

  public Text createTextNode(String a0)
  {
    return _document.createTextNode(a0);
  }

  public short compareDocumentPosition(Node a0)
  {
    return _document.compareDocumentPosition(a0);
  }

  public short getNodeType()
  {
    return _document.getNodeType();
  }

  public void normalize()
  {
    _document.normalize();
  }

  public void normalizeDocument()
  {
    _document.normalizeDocument();
  }

  public void setDocumentURI(String a0)
  {
    _document.setDocumentURI(a0);
  }

  public void setNodeValue(String a0)
  {
    _document.setNodeValue(a0);
  }

  public void setPrefix(String a0)
  {
    _document.setPrefix(a0);
  }

  public void setStrictErrorChecking(boolean a0)
  {
    _document.setStrictErrorChecking(a0);
  }

  public void setTextContent(String a0)
  {
    _document.setTextContent(a0);
  }

  public void setXmlStandalone(boolean a0)
  {
    _document.setXmlStandalone(a0);
  }

  public void setXmlVersion(String a0)
  {
    _document.setXmlVersion(a0);
  }
}
