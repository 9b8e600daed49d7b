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
    // The doctype is kept beside the tree in this stub: getDoctype returns it, but it never
    // becomes a child node, so getFirstChild and getChildNodes do not show it. createDocumentType
    // takes the public id before the system id, hence the swapped order.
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
    // The DOM has appendChild, insertBefore and replaceChild throw WRONG_DOCUMENT_ERR for a node
    // of another document. Here such a node is deep-copied into this document instead, and the
    // copy is what gets inserted, so the caller's node stays out of the tree.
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

  public boolean isDefaultNamespace(String namespaceURI)
  {
    return _document.isDefaultNamespace(namespaceURI);
  }

  public boolean isEqualNode(Node arg)
  {
    return _document.isEqualNode(arg);
  }

  public boolean isSameNode(Node other)
  {
    return _document.isSameNode(other);
  }

  public boolean isSupported(String feature, String version)
  {
    return _document.isSupported(feature, version);
  }

  public Object getFeature(String feature, String version)
  {
    return _document.getFeature(feature, version);
  }

  public Object getUserData(String key)
  {
    return _document.getUserData(key);
  }

  public Object setUserData(String key, Object data, UserDataHandler handler)
  {
    return _document.setUserData(key, data, handler);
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

  public String lookupNamespaceURI(String prefix)
  {
    return _document.lookupNamespaceURI(prefix);
  }

  public String lookupPrefix(String namespaceURI)
  {
    return _document.lookupPrefix(namespaceURI);
  }

  public Attr createAttribute(String name)
  {
    return _document.createAttribute(name);
  }

  public Attr createAttributeNS(String namespaceURI, String qualifiedName)
  {
    return _document.createAttributeNS(namespaceURI, qualifiedName);
  }

  public CDATASection createCDATASection(String data)
  {
    return _document.createCDATASection(data);
  }

  public Comment createComment(String data)
  {
    return _document.createComment(data);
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

  public Element createElement(String tagName)
  {
    // Nodes made here, and every node reached through this wrapper, belong to the inner JAXP
    // document. Their getOwnerDocument is therefore that document, not this XMLDocument, whereas
    // the DOM gives the document that created them.
    return _document.createElement(tagName);
  }

  public Element createElementNS(String namespaceURI, String qualifiedName)
  {
    return _document.createElementNS(namespaceURI, qualifiedName);
  }

  public Element getDocumentElement()
  {
    return _document.getDocumentElement();
  }

  public Element getElementById(String elementId)
  {
    return _document.getElementById(elementId);
  }

  public EntityReference createEntityReference(String name)
  {
    return _document.createEntityReference(name);
  }

  public NamedNodeMap getAttributes()
  {
    return _document.getAttributes();
  }

  public Node adoptNode(Node source)
  {
    return _document.adoptNode(source);
  }

  public Node cloneNode(boolean deep)
  {
    return _document.cloneNode(deep);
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

  public Node importNode(Node importedNode, boolean deep)
  {
    return _document.importNode(importedNode, deep);
  }

  public Node removeChild(Node oldChild)
  {
    return _document.removeChild(oldChild);
  }

  public Node renameNode(Node n, String namespaceURI, String qualifiedName)
  {
    return _document.renameNode(n, namespaceURI, qualifiedName);
  }

  public NodeList getChildNodes()
  {
    return _document.getChildNodes();
  }

  public NodeList getElementsByTagName(String tagname)
  {
    return _document.getElementsByTagName(tagname);
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName)
  {
    return _document.getElementsByTagNameNS(namespaceURI, localName);
  }

  public ProcessingInstruction createProcessingInstruction(String target, String data)
  {
    return _document.createProcessingInstruction(target, data);
  }

  public Text createTextNode(String data)
  {
    return _document.createTextNode(data);
  }

  public short compareDocumentPosition(Node other)
  {
    return _document.compareDocumentPosition(other);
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

  public void setDocumentURI(String documentURI)
  {
    _document.setDocumentURI(documentURI);
  }

  public void setNodeValue(String nodeValue)
  {
    _document.setNodeValue(nodeValue);
  }

  public void setPrefix(String prefix)
  {
    _document.setPrefix(prefix);
  }

  public void setStrictErrorChecking(boolean strictErrorChecking)
  {
    _document.setStrictErrorChecking(strictErrorChecking);
  }

  public void setTextContent(String textContent)
  {
    _document.setTextContent(textContent);
  }

  public void setXmlStandalone(boolean xmlStandalone)
  {
    _document.setXmlStandalone(xmlStandalone);
  }

  public void setXmlVersion(String xmlVersion)
  {
    _document.setXmlVersion(xmlVersion);
  }
}
