// Stand-in for the IDE's DOM model of an XML model: reparses the model's text, parses fragments
// (with the page's scanner, or JAXP), answers lock questions, and the text offsets the model keeps.
package oracle.bali.xml.dom;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DomModel
{
  private final XmlModel _model;

  public DomModel(XmlModel model)
  {
    _model = model;
  }

  public XmlModel getXmlModel()
  {
    return _model;
  }

  /** Throws the DOM away; the next use parses the model's text again. */
  public void forceReparse()
  {
    _model.reparse();
  }

  /** Removes the document type declaration from the document. */
  public void removeDocType()
  {
    Document doc = _model.getDocument();
    if (doc != null && doc.getDoctype() != null)
      doc.removeChild(doc.getDoctype());
  }

  /**
   * Parses markup as the content of the context node into a fragment of the context's document:
   * as the page's scanner reads it in a page of HTML syntax, else as XML with the namespaces
   * declared in scope there (null when the text is not well-formed).
   */
  public FragmentParseResult parseFragment(Node context, String text)
  {
    // A page of HTML syntax (HTML, JSP) reads the markup as its scanner does.
    DocumentFragment read = _model.readFragment(text);
    if (read != null)
      return new FragmentParseResult(read);
    Document owner = (context.getNodeType() == Node.DOCUMENT_NODE) ? (Document) context : context.getOwnerDocument();
    Map<String, String> decls = new LinkedHashMap<String, String>();
    for (Node walk = context; walk != null; walk = walk.getParentNode())
    {
      if (walk.getNodeType() != Node.ELEMENT_NODE)
        continue;
      NamedNodeMap attrs = walk.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        Node a = attrs.item(i);
        if ("http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI()) && !decls.containsKey(a.getNodeName()))
          decls.put(a.getNodeName(), a.getNodeValue());
      }
      String prefix = walk.getPrefix();
      String key = (prefix == null) ? "xmlns" : "xmlns:" + prefix;
      if (walk.getNamespaceURI() != null && !decls.containsKey(key))
        decls.put(key, walk.getNamespaceURI());
    }
    StringBuilder sb = new StringBuilder("<fragment-root");
    for (Map.Entry<String, String> e : decls.entrySet())
      sb.append(' ').append(e.getKey()).append("=\"").append(_escape(e.getValue())).append('"');
    sb.append('>').append(text).append("</fragment-root>");
    Document parsed;
    try
    {
      parsed = XmlModel.newDocumentBuilder().parse(new InputSource(new StringReader(sb.toString())));
    }
    catch (SAXException | IOException e)
    {
      return null;
    }
    DocumentFragment fragment = owner.createDocumentFragment();
    Element root = parsed.getDocumentElement();
    for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
      fragment.appendChild(owner.importNode(child, true));
    return new FragmentParseResult(fragment);
  }

  private static String _escape(String s)
  {
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
  }

  /** The deepest node whose text holds the offset; null when offsets are not known. */
  public Node getNodeAtOffset(int offset)
  {
    return _model.getNodeAtTextOffset(offset);
  }

  /** Puts the node's start and end offset in the text into offsets[0..1]; false when not known. */
  public boolean getTextOffsets(Node node, int[] offsets)
  {
    int[] range = _model.getTextRange(node);
    if (range == null)
      return false;
    offsets[0] = range[0];
    offsets[1] = range[1];
    return true;
  }

  /** The text offset of the position (before, after or at the start of a node's text); -1 when not known. */
  public int getTextOffset(DomPosition position)
  {
    if (position == null)
      return -1;
    int[] range = _model.getTextRange(position.getTargetNode());
    if (range == null)
      return -1;
    if (position.isAfter())
      return range[1];
    if (position.isInside() && position.hasTextOffset() && !position.hasAttributeQName())
      return range[0] + position.getTextOffset();
    return range[0];
  }

  /** 0 when nobody holds the model's lock, else how often it is held by this thread (or -1 by another). */
  public int getLockStatus()
  {
    return _model.getLockHoldCount();
  }

  public void verifyLock()
  {
    if (getLockStatus() == 0)
      throw new IllegalStateException("The model lock is not held");
  }

  public void verifyWriteLock()
  {
    if (!_model.isInTransaction())
      throw new IllegalStateException("No transaction is open");
  }

  public boolean prefersSmallestPossibleChangeRoot()
  {
    return false;
  }

  public void markCurrentUndoableEditMergable()
  {
  }

  /** Reformatting is left to the serializer when the model is committed. */
  public void reformatSubtree(String transactionName, Node subtree)
  {
  }

  /** The result of parsing a fragment. */
  public static class FragmentParseResult
  {
    private final DocumentFragment _fragment;

    public FragmentParseResult(DocumentFragment fragment)
    {
      _fragment = fragment;
    }

    public DocumentFragment getDocumentFragment()
    {
      return _fragment;
    }
  }
}
