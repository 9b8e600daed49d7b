// Part of the stand-in XML model: the DOM of a document as its document scanner reads the text,
// with every node's locator in that text, and the writing of a changed DOM back as text in which
// only the changed nodes' stretches differ (new nodes in the page's own syntax).
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.dom.buffer.locator.AttributeLocator;
import oracle.bali.xml.dom.buffer.locator.ElementLocator;
import oracle.bali.xml.dom.buffer.locator.Locator;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.locator.TextLocator;
import oracle.bali.xml.dom.buffer.parser.AttributeDeclarations;
import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclaration;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.javatools.buffer.TextBufferFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

class SourceText
{
  private static final String XMLNS = "http://www.w3.org/2000/xmlns/";
  /** The HTML 4.01 elements declared EMPTY: written without an end tag in HTML syntax. */
  private static final Set<String> _HTML_EMPTY = new HashSet<String>(
    Arrays.asList("area", "base", "basefont", "br", "col", "frame", "hr", "img", "input", "isindex", "link",
                  "meta", "param"));
  /** Elements whose text is written as it is (no entity references) in HTML syntax. */
  private static final Set<String> _RAW_TEXT = new HashSet<String>(
    Arrays.asList("script", "style", "scriptlet", "expression", "declaration", "elExpression", "jspComment"));

  private final String _text;
  private final boolean _htmlSyntax;
  private final Map<Node, Locator> _locators = new IdentityHashMap<Node, Locator>();
  /** What each node read from the text looked like then: its data, or its attributes and children. */
  private final Map<Node, Object> _origins = new IdentityHashMap<Node, Object>();
  /** Namespace to prefix, as the scanner bound them (built in, taglib directives, xmlns). */
  private final Map<String, String> _prefixes = new HashMap<String, String>();
  /** Namespace to prefix, as the document declared them for all of it (taglib directives). */
  private final Map<String, String> _declared = new HashMap<String, String>();
  /**
   * The document element of a standard-syntax JSP page (null for other pages): an element in the
   * page's JSP namespace that holds every top-level node and has no text of its own.
   */
  private Element _root;

  private SourceText(String text, boolean htmlSyntax)
  {
    _text = text;
    _htmlSyntax = htmlSyntax;
  }

  String getText()
  {
    return _text;
  }

  boolean isHtmlSyntax()
  {
    return _htmlSyntax;
  }

  Map<Node, Locator> getLocators()
  {
    return _locators;
  }

  Map<String, String> getDeclaredNamespaces()
  {
    return _declared;
  }

  /** The node holding the document's top-level nodes: the standard-syntax page's root, else the document. */
  Node getTopLevel(Document doc)
  {
    return (_root != null) ? _root : doc;
  }

  //-------------------------------------------------------------------------------------------
  // Reading
  //-------------------------------------------------------------------------------------------

  /** Scans the text and appends what the scanner reports to the (empty) document. */
  static SourceText read(String text, DocumentScanner scanner, Document doc)
  {
    SourceText source = new SourceText(text, scanner.isHtmlSyntax());
    doc.setStrictErrorChecking(false);
    Builder builder = source.new Builder(doc);
    scanner.setHandler(builder);
    scanner.scan(TextBufferFactory.createReadTextBuffer(text), null);
    for (NamespaceDeclaration d : scanner.getDocumentNamespaceDeclarations())
      if (d.getNamespace() != null)
        source._declared.put(d.getNamespace(), (d.getPrefix() == null) ? "" : d.getPrefix());
    for (NamespaceDeclaration d : scanner.getNamespaceDeclarations())
      if (d.getNamespace() != null && d.getPrefix() != null && !source._prefixes.containsKey(d.getNamespace()))
        source._prefixes.put(d.getNamespace(), d.getPrefix());
    String jspNamespace = scanner.isHtmlSyntax() ? _builtInJspNamespace(scanner) : null;
    if (jspNamespace != null)
      source._root = _wrapTopLevel(doc, jspNamespace);
    source.recordOrigins(doc);
    return source;
  }

  /** The namespace a JSP scanner binds the prefix jsp to from the start (a standard-syntax page), or null. */
  private static String _builtInJspNamespace(DocumentScanner scanner)
  {
    List<NamespaceDeclaration> all = scanner.getNamespaceDeclarations();
    int builtIn = all.size() - scanner.getDocumentNamespaceDeclarations().size();
    for (NamespaceDeclaration d : all.subList(0, Math.max(0, builtIn)))
      if ("jsp".equals(d.getPrefix()) && d.getScope() < 0 && d.getNamespace() != null)
        return d.getNamespace();
    return null;
  }

  /** Moves the document's top-level nodes into a new document element in the page's JSP namespace. */
  private static Element _wrapTopLevel(Document doc, String jspNamespace)
  {
    Element root = doc.createElementNS(jspNamespace, "jsp:root");
    while (doc.getFirstChild() != null)
      root.appendChild(doc.getFirstChild());
    doc.appendChild(root);
    return root;
  }

  /** Remembers how the subtree looks now, as read from this text. */
  void recordOrigins(Node node)
  {
    if (node instanceof CharacterData)
      _origins.put(node, ((CharacterData) node).getData());
    else if (node instanceof Element)
    {
      NamedNodeMap attrs = node.getAttributes();
      List<Object> attrState = new ArrayList<Object>();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        attrState.add(attrs.item(i));
        attrState.add(attrs.item(i).getNodeValue());
      }
      _origins.put(node, new Object[] { attrState, _children(node), node.getNodeName() });
    }
    else if (node.getNodeType() == Node.DOCUMENT_NODE)
      _origins.put(node, new Object[] { new ArrayList<Object>(), _children(node) });
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      recordOrigins(child);
  }

  private static List<Node> _children(Node node)
  {
    List<Node> list = new ArrayList<Node>();
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      list.add(child);
    return list;
  }

  /** Builds the DOM from the scanner's reports. */
  private class Builder implements DocumentScanner.Handler
  {
    private final Document _doc;
    private Node _current;

    Builder(Document doc)
    {
      _doc = doc;
      _current = doc;
    }

    private Element _element(ResolvedName name, AttributeDeclarations attributes, ElementLocator locator)
    {
      Element e = _doc.createElementNS(name.getNamespace(), name.getRawName());
      _bind(name);
      for (int i = 0; attributes != null && i < attributes.getLength(); i++)
      {
        ResolvedName an = attributes.getResolvedName(i);
        String raw = an.getRawName();
        String ns = "xmlns".equals(raw) ? XMLNS : an.getNamespace();
        Attr a = _doc.createAttributeNS(ns, raw);
        a.setValue(attributes.getValue(i));
        e.setAttributeNodeNS(a);
        if (attributes.getLocator(i) != null)
          _locators.put(a, attributes.getLocator(i));
        if (XMLNS.equals(ns) && raw.startsWith("xmlns:") && !_prefixes.containsKey(a.getValue()))
          _prefixes.put(a.getValue(), raw.substring(6));
      }
      _current.appendChild(e);
      if (locator != null)
        _locators.put(e, locator);
      return e;
    }

    private void _bind(ResolvedName name)
    {
      if (name.getPrefix() != null && name.getNamespace() != null && !_prefixes.containsKey(name.getNamespace()))
        _prefixes.put(name.getNamespace(), name.getPrefix());
    }

    public void handleStartElement(ResolvedName name, AttributeDeclarations attributes, ElementLocator locator)
    {
      _current = _element(name, attributes, locator);
    }

    public void handleEmptyElement(ResolvedName name, AttributeDeclarations attributes, ElementLocator locator)
    {
      _element(name, attributes, locator);
    }

    public void handleEndElement(ResolvedName name, SimpleLocator locator, boolean explicit)
    {
      if (_current.getNodeType() != Node.ELEMENT_NODE)
        return;
      Locator l = _locators.get(_current);
      if (explicit && locator != null && l instanceof ElementLocator &&
          ((ElementLocator) l).getEndTagLocator() == null)
        ((ElementLocator) l).setEndTagLocator(locator);
      _current = _current.getParentNode();
    }

    public void handleText(String text, TextLocator locator)
    {
      // White space between the top-level nodes stays in the text but is no node of the document.
      if (_current == _doc && text.trim().length() == 0)
        return;
      _append(_doc.createTextNode(text), locator);
    }

    public void handleComment(String text, SimpleLocator locator)
    {
      _append(_doc.createComment(text), locator);
    }

    public void handleProcessingInstruction(String target, String data, SimpleLocator locator)
    {
      if (target != null)
        _append(_doc.createProcessingInstruction(target, data), locator);
    }

    public void handleDocumentType(ResolvedName rootElement, String publicID, String systemID, String inlineDTD,
                                   SimpleLocator locator)
    {
      if (_current != _doc || _doc.getDoctype() != null || rootElement == null)
        return;
      DocumentType type = _doc.getImplementation().createDocumentType(rootElement.getRawName(), publicID, systemID);
      _append(type, locator);
    }

    private void _append(Node node, Locator locator)
    {
      _current.appendChild(node);
      if (locator != null)
        _locators.put(node, locator);
    }
  }

  /** Puts the subtree's elements with a prefix but no namespace in the namespace the page binds the prefix to. */
  Node bindPrefixes(Node node)
  {
    if (node instanceof Element && node.getPrefix() != null && node.getNamespaceURI() == null)
    {
      for (Map.Entry<String, String> e : _prefixes.entrySet())
        if (e.getValue().equals(node.getPrefix()))
        {
          node = node.getOwnerDocument().renameNode(node, e.getKey(), node.getNodeName());
          break;
        }
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      child = bindPrefixes(child);
    return node;
  }

  //-------------------------------------------------------------------------------------------
  // Ranges
  //-------------------------------------------------------------------------------------------

  /** Where the node read from this text starts and ends in it, or null for a node not read from it. */
  int[] getRange(Node node)
  {
    if (node == _root)
      return new int[] { 0, _text.length() };
    Locator l = _locators.get(node);
    if (l == null || l.getStartOffset() < 0)
      return null;
    int end = l.getEndOffset();
    // An element ended by the next tag (HTML) runs to the end of the last child it was read with.
    Object origin = _origins.get(node);
    if (l instanceof ElementLocator && ((ElementLocator) l).getEndTagLocator() == null && origin instanceof Object[])
    {
      List children = (List) ((Object[]) origin)[1];
      for (int i = children.size() - 1; i >= 0; i--)
      {
        int[] r = getRange((Node) children.get(i));
        if (r != null)
        {
          end = Math.max(end, r[1]);
          break;
        }
      }
    }
    return new int[] { l.getStartOffset(), end };
  }

  //-------------------------------------------------------------------------------------------
  // Writing
  //-------------------------------------------------------------------------------------------

  /** The document's text: the text read, with only the stretches of changed nodes written anew. */
  String write(Document doc)
  {
    StringBuilder out = new StringBuilder();
    Map<Node, Boolean> clean = new IdentityHashMap<Node, Boolean>();
    _writeContent(doc, 0, _text.length(), out, clean);
    return out.toString();
  }

  /** Whether the node and its subtree are as they were read. */
  private boolean _isClean(Node node, Map<Node, Boolean> clean)
  {
    Boolean known = clean.get(node);
    if (known != null)
      return known;
    boolean result;
    Object origin = _origins.get(node);
    if (origin == null || _locators.get(node) == null && node.getNodeType() != Node.DOCUMENT_NODE && node != _root)
      result = false;
    else if (node instanceof CharacterData)
      result = origin.equals(((CharacterData) node).getData());
    else if (origin instanceof Object[])
    {
      result = _attributesClean(node, origin) && _children(node).equals(((Object[]) origin)[1]) &&
        !_renamed(node);
      for (Node child = node.getFirstChild(); child != null && result; child = child.getNextSibling())
        result = _isClean(child, clean);
    }
    else
      result = true;
    clean.put(node, result);
    return result;
  }

  /** Whether the element has another name than when it was read. */
  private boolean _renamed(Node node)
  {
    Object origin = _origins.get(node);
    return node.getNodeType() == Node.ELEMENT_NODE && origin instanceof Object[] && ((Object[]) origin).length > 2 &&
      !node.getNodeName().equals(((Object[]) origin)[2]);
  }

  private static boolean _attributesClean(Node node, Object origin)
  {
    List attrState = (List) ((Object[]) origin)[0];
    NamedNodeMap attrs = node.getAttributes();
    if (attrs == null)
      return attrState.isEmpty();
    if (attrs.getLength() * 2 != attrState.size())
      return false;
    for (int i = 0; i < attrState.size(); i += 2)
    {
      Attr a = (Attr) attrState.get(i);
      if (a.getOwnerElement() != node || !a.getValue().equals(attrState.get(i + 1)))
        return false;
    }
    return true;
  }

  private void _write(Node node, StringBuilder out, Map<Node, Boolean> clean)
  {
    int[] range = getRange(node);
    if (range != null && _isClean(node, clean))
    {
      out.append(_text, range[0], range[1]);
      return;
    }
    switch (node.getNodeType())
    {
      case Node.ELEMENT_NODE:
        if (node == _root)
          _writeContent(node, range[0], range[1], out, clean);
        else if (range != null && _locators.get(node) instanceof ElementLocator)
          _writeReadElement((Element) node, range, out, clean);
        else
          _writeNewElement((Element) node, out, clean);
        break;
      case Node.TEXT_NODE:
        out.append(_isRawText(node.getParentNode()) ? node.getNodeValue() : _escapeText(node.getNodeValue()));
        break;
      case Node.CDATA_SECTION_NODE:
        out.append("<![CDATA[").append(node.getNodeValue()).append("]]>");
        break;
      case Node.COMMENT_NODE:
        out.append("<!--").append(node.getNodeValue()).append("-->");
        break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        out.append("<?").append(node.getNodeName()).append(' ').append(node.getNodeValue()).append("?>");
        break;
      case Node.DOCUMENT_TYPE_NODE:
        _writeDocumentType((DocumentType) node, out);
        break;
      case Node.ENTITY_REFERENCE_NODE:
        out.append('&').append(node.getNodeName()).append(';');
        break;
      default:
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
          _write(child, out, clean);
    }
  }

  /**
   * Writes the children of a node between from and to in the text read: each child read from the
   * text keeps the stretch before it (what no node holds, such as a stray end tag), and the
   * stretch after the last one is kept.
   */
  private void _writeContent(Node parent, int from, int to, StringBuilder out, Map<Node, Boolean> clean)
  {
    Object origin = _origins.get(parent);
    List originalChildren = (origin instanceof Object[]) ? (List) ((Object[]) origin)[1] : new ArrayList();
    Map<Node, Integer> gapStart = new IdentityHashMap<Node, Integer>();
    int pos = from;
    for (Object o : originalChildren)
    {
      int[] r = getRange((Node) o);
      if (r == null)
        continue;
      gapStart.put((Node) o, Math.min(pos, r[0]));
      pos = r[1];
    }
    for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
    {
      Integer gap = gapStart.get(child);
      int[] r = (gap == null) ? null : getRange(child);
      if (r != null)
        out.append(_text, gap, r[0]);
      _write(child, out, clean);
    }
    if (pos < to)
      out.append(_text, pos, to);
  }

  private void _writeReadElement(Element e, int[] range, StringBuilder out, Map<Node, Boolean> clean)
  {
    ElementLocator l = (ElementLocator) _locators.get(e);
    int tagEnd = l.getStartTagLocator().getEndOffset();
    SimpleLocator endTag = l.getEndTagLocator();
    int contentEnd = (endTag != null) ? endTag.getStartOffset() : range[1];
    String startTag = _attributesClean(e, _origins.get(e)) ? _text.substring(range[0], tagEnd) : _startTag(e, l);
    SimpleLocator name = l.getNameLocator();
    boolean renamed = _renamed(e) && name != null && name.getStartOffset() >= range[0] && name.getEndOffset() <= tagEnd;
    if (renamed)
      startTag = startTag.substring(0, name.getStartOffset() - range[0]) + e.getNodeName() +
        startTag.substring(name.getEndOffset() - range[0]);
    boolean emptyTag = startTag.endsWith("/>");
    if (emptyTag && e.hasChildNodes())
      startTag = startTag.substring(0, startTag.length() - 2).replaceAll("\\s+$", "") + ">";
    out.append(startTag);
    _writeContent(e, tagEnd, contentEnd, out, clean);
    if (endTag != null && renamed && _text.startsWith("</", endTag.getStartOffset()))
      out.append("</").append(e.getNodeName()).append('>');
    else if (endTag != null)
      out.append(_text, endTag.getStartOffset(), endTag.getEndOffset());
    else if (emptyTag && e.hasChildNodes())
      out.append("</").append(_qualifiedName(e)).append('>');
  }

  /** The start tag read, with the changed attribute values, without the removed and with the added attributes. */
  private String _startTag(Element e, ElementLocator l)
  {
    int start = l.getStartOffset();
    StringBuilder tag = new StringBuilder(_text.substring(start, l.getStartTagLocator().getEndOffset()));
    List attrState = (List) ((Object[]) _origins.get(e))[0];
    int insertAt = (l.getNameLocator() != null) ? l.getNameLocator().getEndOffset() : start + 1;
    List<int[]> cuts = new ArrayList<int[]>();
    List<String> replacements = new ArrayList<String>();
    Set<Node> read = java.util.Collections.newSetFromMap(new IdentityHashMap<Node, Boolean>());
    for (int i = 0; i < attrState.size(); i += 2)
    {
      Attr a = (Attr) attrState.get(i);
      read.add(a);
      Locator al = _locators.get(a);
      if (!(al instanceof AttributeLocator) || al.getStartOffset() < start)
        continue;
      AttributeLocator loc = (AttributeLocator) al;
      insertAt = Math.max(insertAt, loc.getEndOffset());
      if (a.getOwnerElement() != e)
      {
        int from = loc.getStartOffset();
        while (from > start && Character.isWhitespace(_text.charAt(from - 1)))
          from--;
        cuts.add(new int[] { from, loc.getEndOffset() });
        replacements.add("");
      }
      else if (!a.getValue().equals(attrState.get(i + 1)))
      {
        TextLocator value = loc.getValueLocator();
        char quote = (loc.getQuoteStyle() == 2) ? '\'' : '"';
        if (value != null && value.getStartOffset() >= 0 && loc.getQuoteUsage() != 0)
        {
          cuts.add(new int[] { value.getStartOffset(), value.getEndOffset() });
          replacements.add(_escapeAttribute(a.getValue(), quote));
        }
        else
        {
          cuts.add(new int[] { loc.getStartOffset(), loc.getEndOffset() });
          replacements.add(a.getName() + "=\"" + _escapeAttribute(a.getValue(), '"') + "\"");
        }
      }
    }
    StringBuilder added = new StringBuilder();
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
      if (!read.contains(attrs.item(i)))
        _appendAttribute((Attr) attrs.item(i), added);
    if (added.length() > 0)
    {
      cuts.add(new int[] { insertAt, insertAt });
      replacements.add(added.toString());
    }
    // Apply the edits from the last to the first, so the earlier offsets stay.
    for (int k = cuts.size() - 1; k >= 0; k--)
    {
      int best = 0;
      for (int j = 1; j < cuts.size(); j++)
        if (cuts.get(j)[0] > cuts.get(best)[0])
          best = j;
      int[] cut = cuts.remove(best);
      tag.replace(cut[0] - start, cut[1] - start, replacements.remove(best));
    }
    return tag.toString();
  }

  private void _appendAttribute(Attr a, StringBuilder out)
  {
    out.append(' ').append(a.getName()).append("=\"").append(_escapeAttribute(a.getValue(), '"')).append('"');
  }

  /** A node not read from the text, in the page's syntax. */
  private void _writeNewElement(Element e, StringBuilder out, Map<Node, Boolean> clean)
  {
    String name = _qualifiedName(e);
    String local = (e.getLocalName() != null) ? e.getLocalName() : e.getNodeName();
    boolean jspStandardSyntax = _htmlSyntax && "jsp".equals(_prefixOf(e)) && e.getNamespaceURI() != null;
    if (jspStandardSyntax && local.startsWith("directive."))
    {
      out.append("<%@ ").append(local.substring(10));
      NamedNodeMap attrs = e.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
        _appendAttribute((Attr) attrs.item(i), out);
      out.append(" %>");
      return;
    }
    String[] scripting = jspStandardSyntax ? _scriptingDelimiters(local) : null;
    if (scripting != null)
    {
      out.append(scripting[0]).append(e.getTextContent()).append(scripting[1]);
      return;
    }
    out.append('<').append(name);
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
      _appendAttribute((Attr) attrs.item(i), out);
    String prefix = _prefixOf(e);
    if (!_htmlSyntax && e.getNamespaceURI() != null && !_isDeclared(e) &&
        !e.hasAttributeNS(XMLNS, (prefix == null) ? "xmlns" : prefix))
    {
      out.append(' ').append((prefix == null) ? "xmlns" : "xmlns:" + prefix).append("=\"")
        .append(_escapeAttribute(e.getNamespaceURI(), '"')).append('"');
    }
    if (!e.hasChildNodes())
    {
      boolean htmlElement = _htmlSyntax && name.indexOf(':') < 0;
      if (htmlElement && _HTML_EMPTY.contains(name.toLowerCase()))
        out.append('>');
      else if (htmlElement)
        out.append("></").append(name).append('>');
      else
        out.append("/>");
      return;
    }
    out.append('>');
    for (Node child = e.getFirstChild(); child != null; child = child.getNextSibling())
      _write(child, out, clean);
    out.append("</").append(name).append('>');
  }

  private static String[] _scriptingDelimiters(String local)
  {
    if ("scriptlet".equals(local))
      return new String[] { "<%", "%>" };
    if ("expression".equals(local))
      return new String[] { "<%=", "%>" };
    if ("declaration".equals(local))
      return new String[] { "<%!", "%>" };
    if ("elExpression".equals(local))
      return new String[] { "${", "}" };
    if ("jspComment".equals(local))
      return new String[] { "<%--", "--%>" };
    return null;
  }

  /** The element's name with the prefix its namespace is bound to in the page. */
  private String _qualifiedName(Element e)
  {
    String prefix = _prefixOf(e);
    String local = (e.getLocalName() != null) ? e.getLocalName() : e.getNodeName();
    return (prefix == null || prefix.length() == 0) ? local : prefix + ":" + local;
  }

  private String _prefixOf(Element e)
  {
    if (e.getPrefix() != null)
      return e.getPrefix();
    String ns = e.getNamespaceURI();
    if (ns == null || _isDefaultNamespace(e, ns))
      return null;
    return _prefixes.get(ns);
  }

  /** Whether the namespace is the default one where the element is (unprefixed names resolve to it). */
  private boolean _isDefaultNamespace(Element e, String ns)
  {
    for (Node n = e.getParentNode(); n instanceof Element; n = n.getParentNode())
    {
      Element p = (Element) n;
      if (p.hasAttributeNS(XMLNS, "xmlns"))
        return ns.equals(p.getAttributeNS(XMLNS, "xmlns"));
      if (p.getPrefix() == null && _locators.containsKey(p))
        return ns.equals(p.getNamespaceURI());
    }
    return false;
  }

  private boolean _isDeclared(Element e)
  {
    String ns = e.getNamespaceURI();
    if (_isDefaultNamespace(e, ns))
      return true;
    String prefix = _prefixOf(e);
    if (prefix == null)
      return false;
    if (prefix.equals(_prefixes.get(ns)))
      return true;
    for (Node n = e.getParentNode(); n instanceof Element; n = n.getParentNode())
      if (ns.equals(((Element) n).getAttributeNS(XMLNS, prefix)))
        return true;
    return false;
  }

  private boolean _isRawText(Node parent)
  {
    if (!_htmlSyntax || !(parent instanceof Element))
      return false;
    String local = (parent.getLocalName() != null) ? parent.getLocalName() : parent.getNodeName();
    return _RAW_TEXT.contains(local) || _RAW_TEXT.contains(local.toLowerCase());
  }

  private String _escapeText(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;");
  }

  /** An attribute value inside the quote; in HTML syntax "&" stays (EL and the like use it). */
  private String _escapeAttribute(String s, char quote)
  {
    if (!_htmlSyntax)
      s = s.replace("&", "&amp;").replace("<", "&lt;");
    return (quote == '\'') ? s.replace("'", "&#39;") : s.replace("\"", "&quot;");
  }

  private static void _writeDocumentType(DocumentType type, StringBuilder out)
  {
    out.append("<!DOCTYPE ").append(type.getName());
    if (type.getPublicId() != null)
      out.append(" PUBLIC \"").append(type.getPublicId()).append('"');
    else if (type.getSystemId() != null)
      out.append(" SYSTEM");
    if (type.getSystemId() != null)
      out.append(" \"").append(type.getSystemId()).append('"');
    out.append('>');
  }

  //-------------------------------------------------------------------------------------------
  // Taking over the locators of the text written
  //-------------------------------------------------------------------------------------------

  /**
   * The locators of the text the document was written as (scanned into a scratch document) are
   * taken over by the document's nodes where the two trees agree; where they do not, the nodes
   * as the scanner reads the text replace the children there.
   */
  static SourceText takeOver(Document doc, SourceText scanned, Document scratch)
  {
    SourceText result = new SourceText(scanned._text, scanned._htmlSyntax);
    result._prefixes.putAll(scanned._prefixes);
    result._declared.putAll(scanned._declared);
    _match(doc, scratch, scanned, result);
    if (scanned._root != null)
      result._root = doc.getDocumentElement();
    result.recordOrigins(doc);
    return result;
  }

  private static void _match(Node node, Node scannedNode, SourceText scanned, SourceText result)
  {
    Locator l = scanned._locators.get(scannedNode);
    if (l != null)
      result._locators.put(node, l);
    // The data and attributes are the text's (the same after a commit; an edit of the text changes them).
    if (node instanceof CharacterData && !((CharacterData) node).getData().equals(scannedNode.getNodeValue()))
      ((CharacterData) node).setData(scannedNode.getNodeValue());
    if (node instanceof Element)
    {
      Element e = (Element) node;
      NamedNodeMap attrs = e.getAttributes();
      for (int i = attrs.getLength() - 1; i >= 0; i--)
        if (((Element) scannedNode).getAttributeNode(attrs.item(i).getNodeName()) == null)
          e.removeAttributeNode((Attr) attrs.item(i));
      NamedNodeMap scannedAttrs = scannedNode.getAttributes();
      for (int i = 0; i < scannedAttrs.getLength(); i++)
      {
        Attr scannedAttr = (Attr) scannedAttrs.item(i);
        Attr attr = e.getAttributeNode(scannedAttr.getNodeName());
        if (attr == null)
          attr = e.setAttributeNodeNS((Attr) e.getOwnerDocument().importNode(scannedAttr, false));
        if (attr == null)
          attr = e.getAttributeNode(scannedAttr.getNodeName());
        if (!attr.getValue().equals(scannedAttr.getValue()))
          attr.setValue(scannedAttr.getValue());
        Locator al = scanned._locators.get(scannedAttr);
        if (al != null)
          result._locators.put(attr, al);
      }
    }
    // The children that agree from the start and from the end keep their nodes; those between
    // are replaced by the nodes as the scanner reads the text.
    List<Node> children = _children(node);
    List<Node> scannedChildren = _children(scannedNode);
    int n = children.size();
    int m = scannedChildren.size();
    int head = 0;
    while (head < n && head < m && _sameName(children.get(head), scannedChildren.get(head)))
      head++;
    int tail = 0;
    while (tail < n - head && tail < m - head && _sameName(children.get(n - 1 - tail), scannedChildren.get(m - 1 - tail)))
      tail++;
    for (int i = 0; i < head; i++)
      _match(children.get(i), scannedChildren.get(i), scanned, result);
    for (int i = 0; i < tail; i++)
      _match(children.get(n - 1 - i), scannedChildren.get(m - 1 - i), scanned, result);
    Document doc = (node.getNodeType() == Node.DOCUMENT_NODE) ? (Document) node : node.getOwnerDocument();
    Node before = (tail > 0) ? children.get(n - tail) : null;
    for (int i = head; i < n - tail; i++)
      node.removeChild(children.get(i));
    for (int i = head; i < m - tail; i++)
    {
      Node child = scannedChildren.get(i);
      if (child.getNodeType() == Node.DOCUMENT_TYPE_NODE)
      {
        // A document type cannot move to another document: the document gets its own.
        DocumentType type = (DocumentType) child;
        Node own = doc.getImplementation().createDocumentType(type.getName(), type.getPublicId(), type.getSystemId());
        if (scanned._locators.get(child) != null)
          result._locators.put(own, scanned._locators.get(child));
        node.insertBefore(own, before);
        continue;
      }
      _copyLocators(child, scanned, result);
      node.insertBefore(doc.adoptNode(child), before);
    }
  }

  /**
   * Whether the node reads back as the scanned one: the same kind and name (namespace and local
   * name for an element, which takes the prefix it was written with).
   */
  private static boolean _sameName(Node node, Node scannedNode)
  {
    if (node.getNodeType() != scannedNode.getNodeType())
      return false;
    if (node.getNodeName().equals(scannedNode.getNodeName()))
      return true;
    if (node.getNodeType() != Node.ELEMENT_NODE || node.getLocalName() == null ||
        !node.getLocalName().equals(scannedNode.getLocalName()) ||
        !java.util.Objects.equals(node.getNamespaceURI(), scannedNode.getNamespaceURI()))
      return false;
    node.setPrefix(scannedNode.getPrefix());
    return true;
  }

  private static void _copyLocators(Node node, SourceText scanned, SourceText result)
  {
    Locator l = scanned._locators.get(node);
    if (l != null)
      result._locators.put(node, l);
    NamedNodeMap attrs = node.getAttributes();
    for (int i = 0; attrs != null && i < attrs.getLength(); i++)
      if (scanned._locators.get(attrs.item(i)) != null)
        result._locators.put(attrs.item(i), scanned._locators.get(attrs.item(i)));
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      _copyLocators(child, scanned, result);
  }
}
