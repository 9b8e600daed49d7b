// Stand-in for the IDE's XML model: holds the org.w3c.dom Document of its context's document, read
// from the context's text by the document scanner of the context's node (each node keeps its
// locator in the text), and commits transactions by writing the changed nodes back into the text;
// a rollback reads the text again as it was when the transaction started.
package oracle.bali.xml.model;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import javax.swing.Action;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.buffer.BufferDomModel;
import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.locator.Locator;
import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.dom.impl.DomModelFactory;
import oracle.bali.xml.dom.impl.DomModelPlugin;
import oracle.bali.xml.dom.changes.DomChange;
import oracle.bali.xml.dom.whitespace.WhitespaceHandler;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.message.XmlModelMessageLog;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;
import oracle.bali.xml.share.PropertyChange;
import oracle.bali.xml.validator.ValidationContext;
import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlModel extends AbstractModel
{
  private final MetadataProvider _provider;
  private final ReentrantLock _lock = new ReentrantLock();
  private XmlContext _context;
  private Document _document;
  private boolean _parsed;
  private boolean _parseFailed;
  private String _committedText;
  private int _depth;
  private Document _snapshot;
  /** The text the document was read from or last written as, with its nodes' locators. */
  private SourceText _source;
  private boolean _syncing;
  private boolean _followedText;
  private TextBuffer _textBuffer;
  private int _textChangeId;
  private String _transactionName;
  private XmlMetadataResolver _resolver;
  private DomModel _domModel;
  private WhitespaceHandler _whitespaceHandler;
  private boolean _readOnly;
  private final XmlModelMessageLog _messageLog = new XmlModelMessageLog();
  private static final java.util.regex.Pattern _DECLARATION =
    java.util.regex.Pattern.compile("\\s*<\\?xml[^>]*\\?>[ \\t]*\\r?\\n?");

  private String _declaration;
  private boolean _lenient;
  private final DomChangeRecorder _recorder = new DomChangeRecorder();
  private final List<Action> _actions = new CopyOnWriteArrayList<Action>();
  private final List<TraversalHandler> _traversalHandlers = new CopyOnWriteArrayList<TraversalHandler>();

  public XmlModel()
  {
    this(null);
  }

  public XmlModel(MetadataProvider provider)
  {
    _provider = provider;
    postCreationHook();
  }

  //-------------------------------------------------------------------------------------------
  // Context attachment
  //-------------------------------------------------------------------------------------------

  /** Called by the context that creates this model. */
  void attachContext(XmlContext context)
  {
    _context = context;
    contextAttached();
    initActions();
    postAttachmentHook();
  }

  public XmlContext getContext()
  {
    return _context;
  }

  public XmlModel getBaseModel()
  {
    return this;
  }

  protected MetadataProvider getMetadataProvider()
  {
    return _provider;
  }

  protected void postCreationHook()
  {
  }

  protected void contextAttached()
  {
  }

  protected void postAttachmentHook()
  {
  }

  /** Called when the context is attached; subclasses add their actions here. */
  protected void initActions()
  {
  }

  protected void addAction(Action action)
  {
    if (action != null)
      _actions.add(action);
  }

  public List<Action> getActions()
  {
    return java.util.Collections.unmodifiableList(_actions);
  }

  /** Selects the nodes just inserted. */
  protected void selectInsertedNodes(List nodes)
  {
    if (nodes != null && !nodes.isEmpty())
      getSelection().set((List<Node>) nodes);
  }

  //-------------------------------------------------------------------------------------------
  // The document
  //-------------------------------------------------------------------------------------------

  /** The DOM of the context's document, parsed on first use. */
  public Document getDocument()
  {
    boolean followed = false;
    _lock.lock();
    try
    {
      if (!_parsed)
      {
        _parsed = true;
        _document = _parse();
        _committedText = _parseFailed ? null : _serialize();
        _recorder.attach(_document);
      }
      else if (_source != null && _depth == 0 && !_syncing && _textMayHaveChanged())
      {
        // The text was edited outside the model: the nodes follow it.
        String text = _readText();
        _markTextRead();
        if (!text.equals(_source.getText()))
        {
          _syncing = true;
          try
          {
            _resync(text, false);
            _committedText = text;
            followed = true;
          }
          finally
          {
            _syncing = false;
          }
        }
      }
    }
    finally
    {
      _lock.unlock();
    }
    // The listeners hear of it once the lock is let go, as after a commit.
    if (followed)
      _followedText = true;
    _fireFollowedText();
    return _document;
  }

  /** Tells the listeners that the nodes followed the text, when nobody holds the lock any more. */
  private void _fireFollowedText()
  {
    if (!_followedText || _lock.isHeldByCurrentThread())
      return;
    _followedText = false;
    fireModelChanged(new XmlModelEvent(this, XmlModelEvent.DOM_TREE_CHANGED, _document,
                                       new HashMap<String, PropertyChange>(), null, null, null, null));
  }

  public void releaseReadLock()
  {
    super.releaseReadLock();
    _fireFollowedText();
  }

  public void releaseWriteLock()
  {
    super.releaseWriteLock();
    _fireFollowedText();
  }

  private Document _parse()
  {
    DocumentBuilder builder = newDocumentBuilder();
    String text = _readText();
    _markTextRead();
    _source = null;
    Document scanned = builder.newDocument();
    try
    {
      _source = SourceText.read(text, _createScanner(), scanned);
      _registerLocators();
      return scanned;
    }
    catch (RuntimeException e)
    {
      getLogger().log(Level.FINE, "The document scanner cannot read " + ((_context == null) ? null : _context.getURL()), e);
      _source = null;
    }
    if (text == null || text.trim().length() == 0)
    {
      _declaration = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
      return builder.newDocument();
    }
    java.util.regex.Matcher decl = _DECLARATION.matcher(text);
    _declaration = decl.lookingAt() ? decl.group() : "";
    try
    {
      InputSource in = new InputSource(new StringReader(text));
      if (_context != null && _context.getURL() != null)
        in.setSystemId(_context.getURL().toExternalForm());
      return builder.parse(in);
    }
    catch (SAXException | IOException e)
    {
      // Not well-formed XML (HTML, JSP, ...): the markup is read leniently and written back in
      // its own form.
      getLogger().log(Level.FINE, "Document is not well-formed XML: " + e.getMessage());
      Document doc = builder.newDocument();
      try
      {
        LenientDomBuilder.build(text, doc);
        _lenient = true;
      }
      catch (RuntimeException re)
      {
        _parseFailed = true;
        getLogger().log(Level.FINE, "Document could not be read", re);
        doc = builder.newDocument();
      }
      return doc;
    }
  }

  /** Whether the node's buffer may have changed since the text was last read (or written). */
  private boolean _textMayHaveChanged()
  {
    TextBuffer buffer = (_context == null) ? null : _context.getNodeTextBuffer();
    return buffer == null || buffer != _textBuffer || buffer.getChangeId() != _textChangeId;
  }

  private void _markTextRead()
  {
    _textBuffer = (_context == null) ? null : _context.getNodeTextBuffer();
    _textChangeId = (_textBuffer == null) ? 0 : _textBuffer.getChangeId();
  }

  /** The document's text as it is now ("" when it cannot be read). */
  private String _readText()
  {
    try
    {
      String text = (_context == null) ? null : _context.readText();
      return (text == null) ? "" : text;
    }
    catch (IOException e)
    {
      getLogger().log(Level.FINE, "Cannot read " + _context.getURL(), e);
      return "";
    }
  }

  /**
   * A scanner of the document's text: the one of the scanner factory its IDE node answers for the
   * context, else a plain XML one.
   */
  private DocumentScanner _createScanner()
  {
    DocumentScannerFactory factory = null;
    if (_context instanceof JDevXmlContext)
    {
      JDevXmlContext jdevContext = (JDevXmlContext) _context;
      XMLSourceNode node = jdevContext.getIdeDocument();
      if (node != null)
        factory = node.getDocumentScannerFactory(jdevContext.createContext(), jdevContext);
    }
    if (factory == null)
      factory = new DocumentScannerFactory();
    return factory.createDocumentScanner();
  }

  /** The DOM model's buffer plugin answers the locators of the nodes read from the text. */
  private void _registerLocators()
  {
    DomModelPlugin plugin = DomModelFactory.getDomModelPlugin(getDomModel());
    if (!(plugin instanceof BufferDomModel))
    {
      TextBuffer buffer = null;
      if (_context instanceof JDevXmlContext && ((JDevXmlContext) _context).getIdeDocument() != null)
        buffer = ((JDevXmlContext) _context).getIdeDocument().acquireTextBuffer();
      plugin = new BufferDomModel(getDomModel(), buffer);
      DomModelFactory.registerDomModelPlugin(getDomModel(), plugin);
    }
    for (Map.Entry<Node, Locator> e : _source.getLocators().entrySet())
      ((BufferDomModel) plugin).setLocator(e.getKey(), e.getValue());
  }

  /**
   * Reads the text again and lets the document's nodes take over the new locators; where the
   * text reads as other nodes than the document holds, those nodes replace the children there.
   */
  private void _resync(String text, boolean replaceAll)
  {
    Document scratch = newDocumentBuilder().newDocument();
    SourceText scanned = SourceText.read(text, _createScanner(), scratch);
    _recorder.setPaused(true);
    try
    {
      if (replaceAll)
        while (_document.getFirstChild() != null)
          _document.removeChild(_document.getFirstChild());
      _source = SourceText.takeOver(_document, scanned, scratch);
    }
    finally
    {
      _recorder.setPaused(false);
    }
    _registerLocators();
  }

  /**
   * The markup read as the page's scanner reads it, as a fragment of the document (prefixes bound
   * as the page binds them); null when the document is not read with a scanner of HTML syntax.
   */
  public DocumentFragment readFragment(String text)
  {
    if (_source == null || !_source.isHtmlSyntax())
      return null;
    Document scratch = newDocumentBuilder().newDocument();
    Node read = SourceText.read(text, _createScanner(), scratch).getTopLevel(scratch);
    DocumentFragment fragment = _document.createDocumentFragment();
    for (Node child = read.getFirstChild(); child != null; child = child.getNextSibling())
      fragment.appendChild(_source.bindPrefixes(_document.importNode(child, true)));
    return fragment;
  }

  /** A namespace-aware JAXP document builder that does not fetch external DTDs. */
  public static DocumentBuilder newDocumentBuilder()
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setValidating(false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setErrorHandler(null);
      return builder;
    }
    catch (ParserConfigurationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The document as text, with an XML declaration. */
  public static String serialize(Document document)
  {
    return serialize(document, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
  }

  /** The document as text, after the given prolog (the XML declaration, or "" for none). */
  static String serialize(Document document, String declaration)
  {
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      if (document.getDoctype() != null)
      {
        if (document.getDoctype().getPublicId() != null)
          t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, document.getDoctype().getPublicId());
        if (document.getDoctype().getSystemId() != null)
          t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, document.getDoctype().getSystemId());
      }
      StringWriter out = new StringWriter();
      out.write(declaration);
      t.transform(new DOMSource(document), new StreamResult(out));
      return out.toString();
    }
    catch (TransformerException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private String _serialize()
  {
    if (_source != null)
    {
      String text = _source.write(_document);
      if (_source.getText().trim().length() == 0 && !_source.isHtmlSyntax() && text.trim().length() > 0)
        text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + text;
      return text;
    }
    if (_lenient)
      return LenientDomBuilder.write(_document);
    return serialize(_document, (_declaration == null) ? "" : _declaration);
  }

  /**
   * Namespace URI to prefix ("" for none) of the namespaces the document declares (xmlns, taglib
   * directives) and those its elements and attributes are in.
   */
  public Map getNamespacesInDoc()
  {
    Map<String, String> map = (Map<String, String>) super.getNamespacesInDoc();
    Document doc = getDocument();
    if (_source != null)
      for (Map.Entry<String, String> e : _source.getDeclaredNamespaces().entrySet())
        if (!map.containsKey(e.getKey()))
          map.put(e.getKey(), e.getValue());
    if (doc != null)
      _collectUsedNamespaces(doc, map);
    return map;
  }

  private static void _collectUsedNamespaces(Node node, Map<String, String> map)
  {
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      _putUsed(node, map);
      org.w3c.dom.NamedNodeMap attrs = node.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
        if (!"http://www.w3.org/2000/xmlns/".equals(attrs.item(i).getNamespaceURI()))
          _putUsed(attrs.item(i), map);
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      _collectUsedNamespaces(child, map);
  }

  private static void _putUsed(Node node, Map<String, String> map)
  {
    String ns = node.getNamespaceURI();
    if (ns != null && !map.containsKey(ns))
      map.put(ns, (node.getPrefix() == null) ? "" : node.getPrefix());
  }

  /** Throws the DOM away so that the next use parses the document's text again. */
  public void reparse()
  {
    XmlModelEvent event = null;
    _lock.lock();
    try
    {
      Document old = _document;
      if (old != null)
        _recorder.detach(old);
      _parsed = false;
      _parseFailed = false;
      _lenient = false;
      _document = null;
      if (old != null)
      {
        Map<String, PropertyChange> changes = new HashMap<String, PropertyChange>();
        changes.put(XmlModelEvent.DOCUMENT_CHANGED, new PropertyChange(XmlModelEvent.DOCUMENT_CHANGED, old, getDocument()));
        event = new XmlModelEvent(this, XmlModelEvent.DOM_DOCUMENT_CHANGED | XmlModelEvent.DOM_TREE_CHANGED,
                                  _document, changes, null, null, null, null);
      }
    }
    finally
    {
      _lock.unlock();
    }
    if (event != null)
      fireModelChanged(event);
  }

  /**
   * Where the node starts and ends in the document's text ({start, end}), or null when not known
   * (a node not written to the text yet).
   */
  public int[] getTextRange(Node node)
  {
    Map<Node, int[]> offsets = _textOffsets();
    return (offsets == null) ? null : offsets.get(node);
  }

  /** The deepest node whose text holds the offset, or null when not known. */
  public Node getNodeAtTextOffset(int offset)
  {
    Map<Node, int[]> offsets = _textOffsets();
    if (offsets == null)
      return null;
    Node best = null;
    int bestLength = Integer.MAX_VALUE;
    for (Map.Entry<Node, int[]> e : offsets.entrySet())
    {
      int[] r = e.getValue();
      if (r[0] <= offset && offset < r[1] && r[1] - r[0] <= bestLength && e.getKey().getNodeType() != Node.ATTRIBUTE_NODE)
      {
        best = e.getKey();
        bestLength = r[1] - r[0];
      }
    }
    return best;
  }

  private Map<Node, int[]> _textOffsets()
  {
    _lock.lock();
    try
    {
      Document doc = getDocument();
      Map<Node, int[]> offsets = new java.util.IdentityHashMap<Node, int[]>();
      if (_source != null)
      {
        for (Node node : _source.getLocators().keySet())
        {
          int[] range = _source.getRange(node);
          if (range != null && _isInDocument(doc, node))
            offsets.put(node, range);
        }
        return offsets;
      }
      if (!_lenient || doc == null)
        return null;
      LenientDomBuilder.write(doc, offsets);
      return offsets;
    }
    finally
    {
      _lock.unlock();
    }
  }

  private static boolean _isInDocument(Document doc, Node node)
  {
    Node n = (node.getNodeType() == Node.ATTRIBUTE_NODE) ? ((org.w3c.dom.Attr) node).getOwnerElement() : node;
    while (n != null && n != doc)
      n = n.getParentNode();
    return n == doc;
  }

  public DomModel getDomModel()
  {
    if (_domModel == null)
      _domModel = new DomModel(this);
    return _domModel;
  }

  public boolean isReadOnly()
  {
    return _readOnly || (_context != null && _context.isReadOnly());
  }

  public void setReadOnly(boolean readOnly)
  {
    _readOnly = readOnly;
  }

  //-------------------------------------------------------------------------------------------
  // Transactions
  //-------------------------------------------------------------------------------------------

  ReentrantLock getLock()
  {
    return _lock;
  }

  public boolean isInTransaction()
  {
    return _depth > 0;
  }

  /** How often this thread holds the model's lock; -1 when another thread holds it. */
  public int getLockHoldCount()
  {
    if (_lock.isHeldByCurrentThread())
      return _lock.getHoldCount();
    return _lock.isLocked() ? -1 : 0;
  }

  /** Starts a (possibly nested) transaction; the outermost one takes a copy for rollback. */
  public void startTransaction(TransactionOptions options)
  {
    if ((options == null || !options.isSelectionOnly()) && isReadOnly())
      throw new XmlReadOnlyException(this, "The document is read-only");
    _lock.lock();
    if (_depth == 0)
    {
      Document doc = getDocument();
      if (_source == null)
      {
        _recorder.setPaused(true);
        _snapshot = (Document) doc.cloneNode(true);
        _recorder.setPaused(false);
      }
      _recorder.clear();
      _transactionName = (options == null) ? null : options.getName();
    }
    _depth++;
  }

  /** Ends a transaction; ending the outermost one writes a changed DOM back as the document's text. */
  public void commitTransaction(boolean validate) throws XmlCommitException
  {
    if (_depth == 0)
      throw new IllegalStateException("No transaction to commit");
    XmlModelEvent event = null;
    try
    {
      if (_depth == 1)
        event = _commitOutermost();
    }
    finally
    {
      _depth--;
      if (_depth == 0)
        _snapshot = null;
      _lock.unlock();
    }
    // Listeners hear of the change once the transaction is over, so they may start their own.
    if (event != null)
      fireModelChanged(event);
  }

  /** Writes a changed DOM back; the event to tell the listeners, or null when nothing changed. */
  private XmlModelEvent _commitOutermost() throws XmlCommitException
  {
    List<DomChange> domChanges = _recorder.takeChanges();
    if (_recorder.isRecording() && domChanges.isEmpty())
      return null;
    String text = _serialize();
    if (text.equals(_committedText))
      return null;
    if (_parseFailed)
      throw new XmlCommitException(this, "The document could not be parsed as XML; changes are not written", null);
    try
    {
      if (_context != null)
        _context.writeText(text);
    }
    catch (IOException e)
    {
      throw new XmlCommitException(this, e.getMessage(), e);
    }
    _committedText = text;
    if (_source != null)
      _resync(text, false);
    _markTextRead();
    Map<String, PropertyChange> changes = new HashMap<String, PropertyChange>();
    addCurrentPropertiesToEvent(changes, true);
    int flags = DomChangeRecorder.flagsFor(domChanges) | XmlModelEvent.DOM_TREE_CHANGED;
    return new XmlModelEvent(this, flags, DomChangeRecorder.changeRootFor(domChanges, _document), changes,
                             domChanges, DomChangeRecorder.detailsFor(domChanges), null, null);
  }

  /** Ends a transaction and puts back the DOM as it was when the outermost one started. */
  public void rollbackTransaction()
  {
    if (_depth == 0)
      return;
    try
    {
      if (_depth == 1 && _source != null)
      {
        // The DOM is read again from the text, which is as it was when the transaction started.
        _resync(_source.getText(), true);
        _recorder.clear();
        getSelection().clear();
        getSelection().setCursorLocation(null);
      }
      else if (_depth == 1 && _snapshot != null)
      {
        _recorder.setPaused(true);
        try
        {
          _restore(_snapshot);
        }
        finally
        {
          _recorder.setPaused(false);
          _recorder.clear();
        }
        // The restored nodes are copies: the selection of the old ones is dropped.
        getSelection().clear();
        getSelection().setCursorLocation(null);
      }
    }
    finally
    {
      _depth--;
      if (_depth == 0)
        _snapshot = null;
      _lock.unlock();
    }
  }

  private void _restore(Document snapshot)
  {
    Document doc = _document;
    while (doc.getFirstChild() != null)
      doc.removeChild(doc.getFirstChild());
    for (Node child = snapshot.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (child.getNodeType() == Node.DOCUMENT_TYPE_NODE)
        continue;
      doc.appendChild(doc.importNode(child, true));
    }
  }

  public String getTransactionName()
  {
    return _transactionName;
  }

  /** Adds the model's current properties to an event's property changes. */
  protected void addCurrentPropertiesToEvent(Map propertyChanges, boolean isAdding)
  {
  }

  //-------------------------------------------------------------------------------------------
  // Metadata, whitespace, validation
  //-------------------------------------------------------------------------------------------

  public XmlMetadataResolver getXmlMetadataResolver()
  {
    if (_resolver == null)
      _resolver = createMetadataResolver(_provider);
    return _resolver;
  }

  protected XmlMetadataResolver createMetadataResolver(MetadataProvider provider)
  {
    return new XmlMetadataResolver(createMetadataEvaluator(provider), this);
  }

  protected MetadataEvaluator createMetadataEvaluator(MetadataProvider provider)
  {
    XmlContext context = getContext();
    return new XmlMetadataEvaluator(provider, (context == null) ? null : context.getGrammarProvider(),
                                    (context == null) ? null : context.getGrammarResolver(), this);
  }

  public WhitespaceHandler getWhitespaceHandler()
  {
    if (_whitespaceHandler == null)
      _whitespaceHandler = createWhitespaceHandler();
    return _whitespaceHandler;
  }

  protected WhitespaceHandler createWhitespaceHandler()
  {
    return new WhitespaceHandler();
  }

  protected void setValidationFeatures(ValidationContext validationContext)
  {
  }

  /** The node validation starts from: the document element. */
  protected Node determineValidationRoot()
  {
    Document doc = getDocument();
    return (doc == null) ? null : doc.getDocumentElement();
  }

  public XmlModelMessageLog getXmlModelInternalMessageLog()
  {
    return _messageLog;
  }

  //-------------------------------------------------------------------------------------------
  // Traversal
  //-------------------------------------------------------------------------------------------

  public void addTraversalHandler(TraversalHandler handler)
  {
    if (handler != null && !_traversalHandlers.contains(handler))
      _traversalHandlers.add(handler);
  }

  public void removeTraversalHandler(TraversalHandler handler)
  {
    _traversalHandlers.remove(handler);
  }

  /** The data the traversal handlers gather in a walk over the current document. */
  public TraversalData getTraversalData()
  {
    MutableTraversalData data = new MutableTraversalData();
    acquireReadLock();
    try
    {
      Document doc = getDocument();
      if (doc != null && !_traversalHandlers.isEmpty())
        _traverse(doc, data);
    }
    finally
    {
      releaseReadLock();
    }
    return data;
  }

  private void _traverse(Node node, MutableTraversalData data)
  {
    for (TraversalHandler h : _traversalHandlers)
      h.handleStartNode(this, node, data);
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      _traverse(child, data);
    for (TraversalHandler h : _traversalHandlers)
      h.handleEndNode(this, node, data);
  }
}
