// Stand-in for the extension API's context of a manifest element's end: the element and its text.
package javax.ide.extension;

import org.w3c.dom.Element;

public class ElementEndContext
{
  private final Element _element;

  public ElementEndContext(Element element)
  {
    _element = element;
  }

  public Element getElement()
  {
    return _element;
  }

  /** The element's text, trimmed. */
  public String getText()
  {
    String text = _element.getTextContent();
    return text == null ? null : text.trim();
  }
}
