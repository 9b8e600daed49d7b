// Stand-in for the IDE's whitespace handler: the whitespace mode of each element's content.
package oracle.bali.xml.dom.whitespace;

import oracle.bali.xml.dom.traversal.TreeTraversal;

import org.w3c.dom.Element;

public class WhitespaceHandler
{
  public WhitespaceHandler()
  {
  }

  public WhitespaceMode getElementContentWhitespaceMode(TreeTraversal traversal, Element element)
  {
    return getElementContentWhitespaceModeImpl(traversal, element, null);
  }

  /** The specified mode when given; else xml:space="preserve" preserves and anything else collapses. */
  protected WhitespaceMode getElementContentWhitespaceModeImpl(TreeTraversal traversal, Element element,
                                                               WhitespaceMode specifiedMode)
  {
    if (specifiedMode != null)
      return specifiedMode;
    if ("preserve".equals(element.getAttributeNS("http://www.w3.org/XML/1998/namespace", "space")))
      return WhitespaceMode.MODE_PRESERVE;
    return WhitespaceMode.MODE_COLLAPSE;
  }
}
