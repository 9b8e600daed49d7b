// Stand-in for the IDE's namespace utilities over the DOM: prefixes in scope, and giving
// namespaced nodes declared prefixes.
package oracle.bali.xml.util;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class NamespaceUtils
{
  private static final String _XMLNS = "http://www.w3.org/2000/xmlns/";

  private NamespaceUtils()
  {
  }

  /** Prefix ("" for the default namespace) to namespace URI, for the declarations in scope at the node. */
  public static Map getPrefixesInScope(Node node)
  {
    Map<String, String> map = new HashMap<String, String>();
    Node walk = (node != null && node.getNodeType() == Node.ATTRIBUTE_NODE) ? ((Attr) node).getOwnerElement() : node;
    for (; walk != null; walk = walk.getParentNode())
    {
      if (walk.getNodeType() != Node.ELEMENT_NODE)
        continue;
      NamedNodeMap attrs = walk.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        Node a = attrs.item(i);
        if (_XMLNS.equals(a.getNamespaceURI()) || a.getNodeName().equals("xmlns") || a.getNodeName().startsWith("xmlns:"))
        {
          String prefix = a.getNodeName().equals("xmlns") ? "" : a.getNodeName().substring(6);
          if (!map.containsKey(prefix))
            map.put(prefix, a.getNodeValue());
        }
      }
    }
    return map;
  }

  /**
   * Gives the subtree's namespaced elements and attributes a prefix declared in scope at parent;
   * namespaces without one get a declaration (on the document element when declareOnRoot, else
   * on the subtree's top element) with the lookup's default prefix.
   */
  public static void fixPrefixes(Node parent, Node subtree, DefaultPrefixLookup lookup, boolean declareOnRoot)
  {
    if (subtree == null)
      return;
    Map scope = (parent == null) ? new HashMap() : getPrefixesInScope(parent);
    _fix(parent, subtree, scope, lookup, declareOnRoot);
  }

  private static void _fix(Node parent, Node node, Map scope, DefaultPrefixLookup lookup, boolean declareOnRoot)
  {
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      Element e = (Element) node;
      Map local = new HashMap(scope);
      local.putAll(getOwnDeclarations(e));
      String ns = e.getNamespaceURI();
      if (ns != null && ns.length() > 0)
      {
        String prefix = _prefixFor(ns, local, lookup, parent, e, declareOnRoot);
        e.setPrefix((prefix == null || prefix.length() == 0) ? null : prefix);
      }
      NamedNodeMap attrs = e.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        Node a = attrs.item(i);
        String ans = a.getNamespaceURI();
        if (ans == null || ans.length() == 0 || _XMLNS.equals(ans) || "http://www.w3.org/XML/1998/namespace".equals(ans))
          continue;
        String prefix = _prefixFor(ans, local, lookup, parent, e, declareOnRoot);
        if (prefix != null && prefix.length() > 0)
          a.setPrefix(prefix);
      }
      for (Node child = e.getFirstChild(); child != null; child = child.getNextSibling())
        _fix(e, child, local, lookup, declareOnRoot);
    }
    else if (node.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE || node.getNodeType() == Node.DOCUMENT_NODE)
    {
      for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        _fix(parent, child, scope, lookup, declareOnRoot);
    }
  }

  private static Map getOwnDeclarations(Element e)
  {
    Map<String, String> map = new HashMap<String, String>();
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Node a = attrs.item(i);
      if (a.getNodeName().equals("xmlns"))
        map.put("", a.getNodeValue());
      else if (a.getNodeName().startsWith("xmlns:"))
        map.put(a.getNodeName().substring(6), a.getNodeValue());
    }
    return map;
  }

  private static String _prefixFor(String ns, Map scope, DefaultPrefixLookup lookup, Node parent, Element element,
                                   boolean declareOnRoot)
  {
    for (Object o : scope.entrySet())
    {
      Map.Entry entry = (Map.Entry) o;
      if (ns.equals(entry.getValue()))
        return (String) entry.getKey();
    }
    String prefix = (lookup == null) ? null : lookup.getDefaultPrefix(ns);
    if (prefix == null || prefix.length() == 0 || scope.containsKey(prefix))
    {
      String base = (prefix == null || prefix.length() == 0) ? "ns" : prefix;
      int i = 0;
      do
        prefix = base + (i++);
      while (scope.containsKey(prefix));
    }
    Element declarer = element;
    if (declareOnRoot && element.getOwnerDocument() != null && element.getOwnerDocument().getDocumentElement() != null &&
        parent != null && parent.getOwnerDocument() == element.getOwnerDocument())
      declarer = element.getOwnerDocument().getDocumentElement();
    declarer.setAttributeNS(_XMLNS, "xmlns:" + prefix, ns);
    scope.put(prefix, ns);
    return prefix;
  }
}
