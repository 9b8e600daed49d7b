// Stand-in for the IDE's text sync configuration: how DOM nodes are written back as text
// (entities, tag beginnings and ends, minimized form, attribute names). The answers here are XML's.
package oracle.bali.xml.dom.buffer;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TextSyncConfiguration
{
  protected TextSyncConfiguration()
  {
  }

  /**
   * The entity to write for the character c in the node's text (quoteStyle: the attribute value's
   * quote, or null in text); null writes the character itself.
   */
  public String getEntityToOutput(Node node, Character quoteStyle, char c)
  {
    switch (c)
    {
      case '<':
        return "&lt;";
      case '&':
        return "&amp;";
      case '>':
        return (quoteStyle == null) ? null : "&gt;";
      case '"':
        return (quoteStyle != null && quoteStyle.charValue() == '"') ? "&quot;" : null;
      case '\'':
        return (quoteStyle != null && quoteStyle.charValue() == '\'') ? "&apos;" : null;
      default:
        return null;
    }
  }

  public boolean omitAttributeName(Attr attr)
  {
    return false;
  }

  public String getStartTagBeginning(Element element)
  {
    return "<";
  }

  public String getStartTagName(Element element)
  {
    return element.getTagName();
  }

  public String getStartTagEnd(Element element)
  {
    return ">";
  }

  public String getEndTag(Element element)
  {
    return "</" + element.getTagName() + ">";
  }

  public boolean allowsAttributes(Element element)
  {
    return true;
  }

  public boolean allowsMinimizedForm(Element element)
  {
    return true;
  }
}
