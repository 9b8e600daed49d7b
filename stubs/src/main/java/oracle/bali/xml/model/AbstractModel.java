// Stand-in for the IDE's abstract XML model: a DOM document with locking, transactions, a
// selection, model listeners and node editing at DOM positions. XmlModel holds the document;
// XmlView shows its base model's document.
package oracle.bali.xml.model;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.dom.traversal.ConcreteTreeTraversalTreeWalker;
import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.bali.xml.util.NamespaceUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.TreeWalker;

/**
 * The document, lock and transactions come from getBaseModel(), while the metadata resolver, DOM
 * model and read-only flag are asked of the base only when it is not this model itself. Listeners,
 * the lazily made selection and the delivery flag belong to each model. fireModelChanged runs
 * handleModelChangeEvent before the listeners and restores the flag even when one throws. Edits
 * work on the DOM directly: nodes from another document are imported, and attributes are added to
 * an element parent. insertNodes commits on success and rolls back otherwise. In this stub, read
 * and write locks are one exclusive reentrant lock.
 */
public abstract class AbstractModel
{
  private final List<XmlModelListener> _listeners = new CopyOnWriteArrayList<XmlModelListener>();
  private Selection _selection;
  private boolean _delivering;

  protected AbstractModel()
  {
  }

  //-------------------------------------------------------------------------------------------
  // What a model is over
  //-------------------------------------------------------------------------------------------

  public abstract XmlContext getContext();

  /** The model holding the document: the model itself, or a view's base model. */
  public abstract XmlModel getBaseModel();

  public Document getDocument()
  {
    XmlModel base = getBaseModel();
    return (base == null) ? null : base.getDocument();
  }

  public XmlMetadataResolver getXmlMetadataResolver()
  {
    XmlModel base = getBaseModel();
    return (base == null || base == this) ? null : base.getXmlMetadataResolver();
  }

  public DomModel getDomModel()
  {
    XmlModel base = getBaseModel();
    return (base == null || base == this) ? null : base.getDomModel();
  }

  public TreeTraversal getTreeTraversal()
  {
    return DocumentTreeTraversal.INSTANCE;
  }

  public TreeWalker createTreeWalker()
  {
    return new ConcreteTreeTraversalTreeWalker(getTreeTraversal(), getDocument());
  }

  public XmlKey getNodeXmlKey(Node node)
  {
    XmlMetadataResolver resolver = getXmlMetadataResolver();
    return (resolver == null) ? null : resolver.getNodeXmlKey(node);
  }

  public GrammarComponent getGrammarComponent(XmlKey key)
  {
    XmlMetadataResolver resolver = getXmlMetadataResolver();
    return (resolver == null) ? null : resolver.getGrammarComponent(key);
  }

  public boolean isReadOnly()
  {
    XmlModel base = getBaseModel();
    return (base != null && base != this) && base.isReadOnly();
  }

  public Logger getLogger()
  {
    return Logger.getLogger(getClass().getName());
  }

  /** Host strings are not translated here: the key is the answer. */
  public String getTranslatedString(String key)
  {
    return key;
  }

  public String getTranslatedString(String key, String argument)
  {
    return key;
  }

  //-------------------------------------------------------------------------------------------
  // Locking and transactions (held by the base model)
  //-------------------------------------------------------------------------------------------

  ReentrantLock getLock()
  {
    return getBaseModel().getLock();
  }

  public void acquireReadLock()
  {
    getLock().lock();
  }

  public void releaseReadLock()
  {
    getLock().unlock();
  }

  public void acquireWriteLock()
  {
    getLock().lock();
  }

  public void releaseWriteLock()
  {
    getLock().unlock();
  }

  public void startTransaction(String name)
  {
    startTransaction(new TransactionOptions(name));
  }

  public void startTransaction(TransactionOptions options)
  {
    getBaseModel().startTransaction(options);
  }

  public void commitTransaction() throws XmlCommitException
  {
    commitTransaction(true);
  }

  public void commitTransaction(boolean validate) throws XmlCommitException
  {
    getBaseModel().commitTransaction(validate);
  }

  public void rollbackTransaction()
  {
    getBaseModel().rollbackTransaction();
  }

  public boolean isInTransaction()
  {
    return getBaseModel().isInTransaction();
  }

  //-------------------------------------------------------------------------------------------
  // Listeners and the selection
  //-------------------------------------------------------------------------------------------

  public void addModelListener(XmlModelListener listener)
  {
    if (listener != null && !_listeners.contains(listener))
      _listeners.add(listener);
  }

  public void removeModelListener(XmlModelListener listener)
  {
    _listeners.remove(listener);
  }

  public boolean isDeliveringEvents()
  {
    return _delivering;
  }

  /** Hands the event to this model's listeners. */
  protected void fireModelChanged(XmlModelEvent event)
  {
    boolean was = _delivering;
    _delivering = true;
    try
    {
      handleModelChangeEvent(event);
      for (XmlModelListener listener : _listeners)
        listener.modelChanged(event);
    }
    finally
    {
      _delivering = was;
    }
  }

  /** Called before the listeners hear of a change; subclasses react here. */
  protected void handleModelChangeEvent(XmlModelEvent event)
  {
  }

  public synchronized Selection getSelection()
  {
    if (_selection == null)
      _selection = new Selection(this);
    return _selection;
  }

  //-------------------------------------------------------------------------------------------
  // Editing at DOM positions
  //-------------------------------------------------------------------------------------------

  public DomPosition convertInsertionPosition(DomPosition position)
  {
    return position;
  }

  public boolean isInModelDocumentHierarchy(DomPosition position)
  {
    return position != null && position.getTargetNode() != null &&
      DomUtils.isInDocumentHierarchy(getTreeTraversal(), position.getTargetNode()) &&
      DomUtils.getOwnerDocument(position.getTargetNode()) == getDocument();
  }

  public boolean isInModelDocumentHierarchy(Node node)
  {
    return node != null && DomUtils.isInDocumentHierarchy(getTreeTraversal(), node) &&
      DomUtils.getOwnerDocument(node) == getDocument();
  }

  /** The position's offset in the document's text, -1 when not known. */
  public int getTextOffset(DomPosition position)
  {
    DomModel dom = getDomModel();
    return (dom == null) ? -1 : dom.getTextOffset(position);
  }

  /**
   * The position at or near the proposed one where the node can be inserted: the proposed position
   * when it is in the document, else inside the document element.
   */
  public DomPosition findValidInsertionPosition(Object context, Node node, DomPosition proposed, Object options)
  {
    if (proposed != null && isInModelDocumentHierarchy(proposed))
      return proposed;
    Document doc = getDocument();
    Element root = (doc == null) ? null : doc.getDocumentElement();
    return (root == null) ? null : oracle.bali.xml.dom.position.DomPositionFactory.inside(root);
  }

  public Node insertNode(Node node, DomPosition position) throws XmlCommitException
  {
    return insertNode(node, position, true);
  }

  /** Inserts the node at the position (imported when it belongs to another document). */
  public Node insertNode(Node node, DomPosition position, boolean updateSelection) throws XmlCommitException
  {
    Collection inserted = insertNodesImpl(position, Collections.singletonList(node), updateSelection);
    return (inserted == null || inserted.isEmpty()) ? null : (Node) inserted.iterator().next();
  }

  /** Inserts the nodes at the position inside a transaction of the given name. */
  public Collection insertNodes(DomPosition position, String transactionName, Collection nodes,
                                boolean updateSelection) throws XmlCommitException
  {
    startTransaction(transactionName);
    boolean ok = false;
    try
    {
      Collection inserted = insertNodesImpl(position, nodes, updateSelection);
      commitTransaction();
      ok = true;
      return inserted;
    }
    finally
    {
      if (!ok)
        rollbackTransaction();
    }
  }

  protected Collection insertNodesImpl(DomPosition location, Collection nodes, boolean updateSelection)
    throws XmlCommitException
  {
    Node target = location.getTargetNode();
    Document doc = DomUtils.getOwnerDocument(target);
    Node parent;
    Node before;
    if (location.isInside())
    {
      parent = target;
      before = null;
      if (location.hasTextOffset() && target instanceof Text)
      {
        Text text = (Text) target;
        int offset = Math.min(location.getTextOffset(), text.getLength());
        parent = text.getParentNode();
        before = (offset == 0) ? text : (offset >= text.getLength()) ? text.getNextSibling() : text.splitText(offset);
      }
    }
    else
    {
      parent = getTreeTraversal().getParentNode(target);
      before = location.isBefore() ? target : target.getNextSibling();
    }
    if (parent == null)
      throw new XmlCommitException(this, "No parent to insert into at " + location, null);
    List<Node> inserted = new ArrayList<Node>();
    for (Iterator it = nodes.iterator(); it.hasNext(); )
    {
      Node node = (Node) it.next();
      if (node.getOwnerDocument() != doc && node.getNodeType() != Node.DOCUMENT_NODE)
        node = doc.importNode(node, true);
      if (node.getNodeType() == Node.ATTRIBUTE_NODE && parent instanceof Element)
        DomUtils.addAttr((Element) parent, (Attr) node);
      else
        parent.insertBefore(node, before);
      inserted.add(node);
    }
    if (updateSelection && !inserted.isEmpty())
      getSelection().set(inserted);
    return inserted;
  }

  /** Removes the nodes from their parents. */
  protected Collection deleteNodesImpl(Collection nodes)
  {
    List<Node> deleted = new ArrayList<Node>();
    for (Iterator it = nodes.iterator(); it.hasNext(); )
    {
      Node node = (Node) it.next();
      if (node.getNodeType() == Node.ATTRIBUTE_NODE)
      {
        Element owner = ((Attr) node).getOwnerElement();
        if (owner != null)
        {
          owner.removeAttributeNode((Attr) node);
          deleted.add(node);
        }
      }
      else if (node.getParentNode() != null)
      {
        node.getParentNode().removeChild(node);
        deleted.add(node);
      }
    }
    return deleted;
  }

  public Collection deleteNodes(Collection nodes)
  {
    return deleteNodesImpl(nodes);
  }

  /** Deletes the characters between the range's offsets from the attribute value. */
  protected void deleteInsideAttributeValueImpl(DomRange range)
  {
    DomPosition start = range.getStart();
    Element element = (Element) start.getTargetNode();
    Attr attr = DomUtils.getAttribute(element, start.getAttributeQName());
    if (attr == null)
      return;
    String value = attr.getValue();
    int from = Math.max(0, Math.min(start.getTextOffset(), value.length()));
    int to = Math.max(from, Math.min(range.getEnd().getTextOffset(), value.length()));
    attr.setValue(value.substring(0, from) + value.substring(to));
  }

  /** Appends the second text node's data to the first and removes the second. */
  public void mergeTextNodes(Text first, Text second)
  {
    first.appendData(second.getData());
    if (second.getParentNode() != null)
      second.getParentNode().removeChild(second);
  }

  public void deleteFromTextNode(CharacterData text, int offset, int length)
  {
    text.deleteData(offset, length);
  }

  public void insertIntoTextNode(CharacterData text, int offset, String data)
  {
    text.insertData(offset, data);
  }

  /** Creates the element (or attribute) a key names and inserts it at the position. */
  public Node insertXmlKey(XmlKey key, DomPosition position) throws XmlCommitException
  {
    Document doc = DomUtils.getOwnerDocument(position.getTargetNode());
    String ns = key.getTargetNamespace();
    String qname = key.getLocalName();
    Node container = position.getContainerNode(getTreeTraversal());
    if (ns != null && container != null)
    {
      String prefix = container.lookupPrefix(ns);
      if (prefix != null && prefix.length() > 0)
        qname = prefix + ":" + qname;
    }
    Node node = (key.getNodeType() == Node.ATTRIBUTE_NODE) ? doc.createAttributeNS(ns, qname) :
      doc.createElementNS(ns, qname);
    // The key of an element with a fixed attribute (a variation) makes the element with that attribute.
    oracle.bali.xml.grammar.QualifiedName element = key.getElementQName();
    if (node.getNodeType() == Node.ELEMENT_NODE && element != null && element.getAttributeName() != null)
      ((Element) node).setAttributeNS(element.getAttributeNamespace(), element.getAttributeName(),
                                      element.getAttributeValue());
    initializeNewNode(node, key);
    return insertNode(node, position, true);
  }

  public boolean initializeNewNode(Node node, XmlKey key)
  {
    return initializeNewNodeHook(node, key, true);
  }

  protected boolean initializeNewNodeHook(Node node, XmlKey key, boolean wasOk)
  {
    return wasOk;
  }

  //-------------------------------------------------------------------------------------------
  // Namespaces
  //-------------------------------------------------------------------------------------------

  /** Answers the prefix the document already declares for a namespace. */
  public DefaultPrefixLookup getDefaultPrefixLookup()
  {
    return new DefaultPrefixLookup()
    {
      public String getDefaultPrefix(String namespace)
      {
        Object prefix = getNamespacesInDoc().get(namespace);
        return (prefix == null || ((String) prefix).length() == 0) ? null : (String) prefix;
      }
    };
  }

  public void fixPrefixes(Node parent, Node subtree)
  {
    fixPrefixes(parent, subtree, getDefaultPrefixLookup());
  }

  /** Gives the subtree's namespaced elements and attributes prefixes declared in scope of parent. */
  public void fixPrefixes(Node parent, Node subtree, DefaultPrefixLookup defaultPrefixLookup)
  {
    NamespaceUtils.fixPrefixes(parent, subtree,
                               (defaultPrefixLookup != null) ? defaultPrefixLookup : getDefaultPrefixLookup(), true);
  }

  /** Namespace URI to prefix, for the namespaces declared in the document. */
  public Map getNamespacesInDoc()
  {
    Map<String, String> map = new HashMap<String, String>();
    Document doc = getDocument();
    if (doc != null && doc.getDocumentElement() != null)
      _collectDeclarations(doc.getDocumentElement(), map);
    return map;
  }

  private static void _collectDeclarations(Node node, Map<String, String> map)
  {
    if (node.getNodeType() != Node.ELEMENT_NODE)
      return;
    NamedNodeMap attrs = node.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Node a = attrs.item(i);
      if ("http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI()))
      {
        String prefix = "xmlns".equals(a.getNodeName()) ? "" : a.getLocalName();
        if (!map.containsKey(a.getNodeValue()))
          map.put(a.getNodeValue(), prefix);
      }
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      _collectDeclarations(child, map);
  }

  /** No transferable of the selection is made at this level. */
  public Transferable createTransferable()
  {
    return null;
  }
}
