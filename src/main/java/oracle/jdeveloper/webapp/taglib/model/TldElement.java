package oracle.jdeveloper.webapp.taglib.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An element of a tag library descriptor, read from its DOM element. Child
 * elements are matched by local name, so descriptors with and without a
 * namespace read alike.
 */
public abstract class TldElement
{
  protected TldElement(Element element)
  {
    _element = element;
  }

  /**
   * @return the DOM element this was read from
   */
  public Element getElement()
  {
    return _element;
  }

  /**
   * @return the trimmed text of the first child element with one of the
   *         names, or null when there is none
   */
  protected String childText(String... names)
  {
    // Names are tried in order. The first one present wins, even if its text is empty.
    for (String name : names)
    {
      Element child = firstChild(_element, name);
      if (child != null)
        return text(child);
    }
    return null;
  }

  /**
   * @return the child elements with the name
   */
  protected List<Element> children(String name)
  {
    return children(_element, name);
  }

  static List<Element> children(Element parent, String name)
  {
    List<Element> result = new ArrayList<Element>();
    // A null parent gives an empty list.
    if (parent == null)
      return result;
    // Only direct children are matched, not deeper descendants.
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n)))
        result.add((Element) n);
    }
    return result;
  }

  static Element firstChild(Element parent, String name)
  {
    List<Element> list = children(parent, name);
    return list.isEmpty() ? null : list.get(0);
  }

  static String localName(Node n)
  {
    String name = n.getLocalName();
    // getLocalName is null for nodes made without namespace awareness. The prefix is then cut from
    // the node name, so "jsp:tag" becomes "tag".
    if (name == null)
    {
      name = n.getNodeName();
      int colon = name.indexOf(':');
      if (colon >= 0)
        name = name.substring(colon + 1);
    }
    return name;
  }

  static String text(Element e)
  {
    // The text includes that of descendant elements, and is trimmed.
    return e.getTextContent() == null ? null : e.getTextContent().trim();
  }

  private final Element _element;
}
