// Stand-in for the IDE's text sync options: layout choices when DOM changes are written as text.
package oracle.bali.xml.dom.buffer.textsync;

import org.w3c.dom.Element;

public class TextSyncOptions
{
  public TextSyncOptions()
  {
  }

  /** Whether an empty element is written as <e/>. */
  public boolean useMinimizedForm(Element e)
  {
    return e.getFirstChild() == null;
  }

  /** Whether the element's content is set on its own lines. */
  public boolean prefersWhitespaceInside(Element e)
  {
    for (org.w3c.dom.Node child = e.getFirstChild(); child != null; child = child.getNextSibling())
      if (child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
        return true;
    return false;
  }
}
