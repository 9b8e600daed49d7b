// Stand-in for the IDE's DOM utilities: walks and edits over the plain org.w3c.dom tree.
package oracle.bali.xml.dom.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DomUtils
{
  private static Document _sScratch;

  private DomUtils()
  {
  }

  public static boolean isNodeType(Node node, short type)
  {
    return node != null && node.getNodeType() == type;
  }

  public static boolean isElement(Node node)
  {
    return isNodeType(node, Node.ELEMENT_NODE);
  }

  public static boolean isAttribute(Node node)
  {
    return isNodeType(node, Node.ATTRIBUTE_NODE);
  }

  /** Text or CDATA. */
  public static boolean isText(Node node)
  {
    return isNodeType(node, Node.TEXT_NODE) || isNodeType(node, Node.CDATA_SECTION_NODE);
  }

  /** The local name, or the node name for nodes built without namespaces. */
  public static String getLocalName(Node node)
  {
    String local = node.getLocalName();
    if (local != null)
      return local;
    String name = node.getNodeName();
    int colon = name.indexOf(':');
    return (colon >= 0) ? name.substring(colon + 1) : name;
  }

  public static Document getOwnerDocument(Node node)
  {
    if (node == null)
      return null;
    if (node.getNodeType() == Node.DOCUMENT_NODE)
      return (Document) node;
    return node.getOwnerDocument();
  }

  /** A shared empty document for building nodes outside any model. */
  public static synchronized Document getScratchDocument()
  {
    if (_sScratch == null)
    {
      try
      {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        _sScratch = factory.newDocumentBuilder().newDocument();
      }
      catch (ParserConfigurationException e)
      {
        throw new IllegalStateException(e);
      }
    }
    return _sScratch;
  }

  /** A deep copy of the node owned by the given document. */
  public static <T extends Node> T copyNode(T node, Document document)
  {
    if (node.getOwnerDocument() == document)
      return (T) node.cloneNode(true);
    return (T) document.importNode(node, true);
  }

  /** Makes target's attributes and children a copy of source's. */
  public static void syncNode(Node target, Node source)
  {
    Document doc = getOwnerDocument(target);
    if (target instanceof Element && source instanceof Element)
    {
      Element t = (Element) target;
      NamedNodeMap old = t.getAttributes();
      while (old.getLength() > 0)
        t.removeAttributeNode((Attr) old.item(0));
      NamedNodeMap attrs = source.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
        t.setAttributeNodeNS((Attr) doc.importNode(attrs.item(i), true));
    }
    while (target.getFirstChild() != null)
      target.removeChild(target.getFirstChild());
    for (Node child = source.getFirstChild(); child != null; child = child.getNextSibling())
      target.appendChild(doc.importNode(child, true));
  }

  public static List<Node> nodeListToList(NodeList nodes)
  {
    List<Node> list = new ArrayList<Node>();
    if (nodes != null)
      for (int i = 0; i < nodes.getLength(); i++)
        list.add(nodes.item(i));
    return list;
  }

  public static NodeList collectionToNodeList(Collection nodes)
  {
    return new ArrayNodeList(nodes);
  }

  public static int getChildIndex(Node node)
  {
    return getChildIndex(DocumentTreeTraversal.INSTANCE, node);
  }

  /** The index of the node among its parent's children, or -1 without a parent. */
  public static int getChildIndex(TreeTraversal traversal, Node node)
  {
    Node parent = traversal.getParentNode(node);
    if (parent == null || node.getNodeType() == Node.ATTRIBUTE_NODE)
      return -1;
    int index = 0;
    for (Node child = traversal.getFirstChild(parent); child != null; child = traversal.getNextSibling(child))
    {
      if (child == node)
        return index;
      index++;
    }
    return -1;
  }

  public static Node getChildAtIndex(Node parent, int index)
  {
    return getChildAtIndex(DocumentTreeTraversal.INSTANCE, parent, index);
  }

  public static Node getChildAtIndex(TreeTraversal traversal, Node parent, int index)
  {
    if (index < 0)
      return null;
    Node child = traversal.getFirstChild(parent);
    for (int i = 0; child != null && i < index; i++)
      child = traversal.getNextSibling(child);
    return child;
  }

  /** Inserts the child at the index among the parent's children (appends past the end). */
  public static void insertChildAtIndex(Node child, Node parent, int index)
  {
    Node before = getChildAtIndex(parent, index);
    if (before == child)
      return;
    parent.insertBefore(child, before);
  }

  public static void insertAfter(Node newNode, Node refNode)
  {
    refNode.getParentNode().insertBefore(newNode, refNode.getNextSibling());
  }

  /** True when the node hangs from a Document (an attribute through its owner element). */
  public static boolean isInDocumentHierarchy(Node node)
  {
    return isInDocumentHierarchy(DocumentTreeTraversal.INSTANCE, node);
  }

  public static boolean isInDocumentHierarchy(TreeTraversal traversal, Node node)
  {
    Node walk = node;
    while (walk != null)
    {
      if (walk.getNodeType() == Node.DOCUMENT_NODE)
        return true;
      walk = traversal.getParentNode(walk);
    }
    return false;
  }

  /** True when descendant lies strictly below ancestor. */
  public static boolean isDescendant(Node descendant, Node ancestor)
  {
    return descendant != ancestor && isNodeOrDescendant(descendant, ancestor);
  }

  public static boolean isDescendant(TreeTraversal traversal, Node descendant, Node ancestor)
  {
    return descendant != ancestor && isNodeOrDescendant(traversal, descendant, ancestor);
  }

  /** The node and all nodes below it, in document order. */
  public static Set<Node> getNodesInSubtree(TreeTraversal traversal, Node root)
  {
    Set<Node> nodes = new LinkedHashSet<Node>();
    for (Node n : traversal.allNodes(root))
      nodes.add(n);
    return nodes;
  }

  /** The attribute's value, or null when the element has no such attribute. */
  public static String getAttributeNS(Element element, String namespace, String localName)
  {
    Attr attr = element.getAttributeNodeNS((namespace != null && namespace.length() == 0) ? null : namespace, localName);
    return (attr == null) ? null : attr.getValue();
  }

  /** True when node is the ancestor or lies below it. */
  public static boolean isNodeOrDescendant(Node node, Node ancestor)
  {
    return isNodeOrDescendant(DocumentTreeTraversal.INSTANCE, node, ancestor);
  }

  public static boolean isNodeOrDescendant(TreeTraversal traversal, Node node, Node ancestor)
  {
    if (ancestor == null)
      return false;
    for (Node walk = node; walk != null; walk = traversal.getParentNode(walk))
      if (walk == ancestor)
        return true;
    return false;
  }

  /** The node and all its ancestors. */
  public static Set<Node> getAncestorSet(TreeTraversal traversal, Node node)
  {
    Set<Node> set = new LinkedHashSet<Node>();
    for (Node walk = node; walk != null; walk = traversal.getParentNode(walk))
      set.add(walk);
    return set;
  }

  public static Node lowestCommonAncestor(Node a, Node b)
  {
    return lowestCommonAncestor(DocumentTreeTraversal.INSTANCE, a, b);
  }

  public static Node lowestCommonAncestor(TreeTraversal traversal, Node a, Node b)
  {
    Set<Node> ancestors = getAncestorSet(traversal, a);
    for (Node walk = b; walk != null; walk = traversal.getParentNode(walk))
      if (ancestors.contains(walk))
        return walk;
    return null;
  }

  public static Node getLastDescendant(Node node)
  {
    Node last = node;
    while (last.getLastChild() != null)
      last = last.getLastChild();
    return last;
  }

  /** The namespace URIs of the elements and attributes at and below the element. */
  public static Set<String> getNamespacesInSubtree(Element element)
  {
    Set<String> set = new HashSet<String>();
    _collectNamespaces(element, set);
    return set;
  }

  private static void _collectNamespaces(Node node, Set<String> set)
  {
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      if (node.getNamespaceURI() != null)
        set.add(node.getNamespaceURI());
      NamedNodeMap attrs = node.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        String ns = attrs.item(i).getNamespaceURI();
        if (ns != null && !"http://www.w3.org/2000/xmlns/".equals(ns))
          set.add(ns);
      }
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      _collectNamespaces(child, set);
  }

  /** Sets a namespaced attribute, reusing the prefix the attribute already has. */
  public static void setAttribute(Element element, String namespace, String localName, String value)
  {
    if (namespace != null && namespace.length() == 0)
      namespace = null;
    Attr existing = element.getAttributeNodeNS(namespace, localName);
    if (existing != null)
    {
      existing.setValue(value);
      return;
    }
    String qname = localName;
    if ("http://www.w3.org/2000/xmlns/".equals(namespace))
      qname = "xmlns".equals(localName) ? "xmlns" : "xmlns:" + localName;
    else if (namespace != null)
    {
      String prefix = element.lookupPrefix(namespace);
      if (prefix != null)
        qname = prefix + ":" + localName;
    }
    element.setAttributeNS(namespace, qname, value);
  }

  /** Declares xmlns:prefix="namespace" on the element. */
  public static void addXmlns(Element element, String prefix, String namespace)
  {
    String qname = (prefix == null || prefix.length() == 0) ? "xmlns" : "xmlns:" + prefix;
    element.setAttributeNS("http://www.w3.org/2000/xmlns/", qname, namespace);
  }

  public static void addAttr(Element element, Attr attr)
  {
    Document doc = element.getOwnerDocument();
    Attr owned = (attr.getOwnerDocument() == doc) ? attr : (Attr) doc.importNode(attr, true);
    if (owned.getOwnerElement() != null)
      owned = (Attr) owned.cloneNode(true);
    if (owned.getLocalName() != null)
      element.setAttributeNodeNS(owned);
    else
      element.setAttributeNode(owned);
  }

  public static Attr getAttribute(Element element, QualifiedName name)
  {
    String ns = name.getNamespace();
    return element.getAttributeNodeNS((ns != null && ns.length() == 0) ? null : ns, name.getName());
  }

  public static void removeAttribute(Element element, QualifiedName name)
  {
    Attr attr = getAttribute(element, name);
    if (attr != null)
      element.removeAttributeNode(attr);
  }

  /** A new element (or attribute) for the key, owned by the document. */
  public static Node createNodeFromKey(Document document, XmlKey key)
  {
    if (key.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      QualifiedName name = key.getAttributeQName();
      String ns = name.getNamespace();
      return document.createAttributeNS((ns != null && ns.length() == 0) ? null : ns, name.getName());
    }
    String ns = key.getTargetNamespace();
    return document.createElementNS((ns != null && ns.length() == 0) ? null : ns, key.getLocalName());
  }

  /** The text content directly held by the node (for an element, its text children). */
  public static String getTextNodeValue(Node node)
  {
    if (node == null)
      return null;
    if (node.getNodeType() != Node.ELEMENT_NODE && node.getNodeType() != Node.DOCUMENT_FRAGMENT_NODE)
      return node.getNodeValue();
    StringBuilder sb = new StringBuilder();
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      if (isText(child))
        sb.append(child.getNodeValue());
    return sb.toString();
  }

  /** Sets the text held by the node; an element gets its text children replaced by one text node. */
  public static void setTextNodeValue(Node node, String value)
  {
    if (node.getNodeType() != Node.ELEMENT_NODE && node.getNodeType() != Node.DOCUMENT_FRAGMENT_NODE)
    {
      node.setNodeValue(value);
      return;
    }
    Node child = node.getFirstChild();
    while (child != null)
    {
      Node next = child.getNextSibling();
      if (isText(child))
        node.removeChild(child);
      child = next;
    }
    if (value != null && value.length() > 0)
      node.insertBefore(node.getOwnerDocument().createTextNode(value), node.getFirstChild());
  }
}
