// Stand-in for the IDE's helpers of XML insight.
package oracle.bali.xml.editor.insight;

import oracle.bali.xml.dom.buffer.locator.AttributeLocator;
import oracle.bali.xml.dom.buffer.parser.AttributeDeclarations;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;

public final class InsightUtils
{
  private InsightUtils()
  {
  }

  /**
   * The index of the attribute whose text holds the caret, or -1.
   */
  public static int getAttributeAtCaretPosition(AttributeDeclarations attributes, int caretPosition)
  {
    if (attributes == null)
      return -1;
    for (int i = 0; i < attributes.getLength(); i++)
    {
      AttributeLocator locator = attributes.getLocator(i);
      if (locator != null && locator.getStartOffset() <= caretPosition &&
          caretPosition <= locator.getEndOffset())
        return i;
    }
    return -1;
  }

  /**
   * The prefix bound to the namespace, or null.
   */
  public static String getPrefix(NamespaceDeclarations declarations, String namespace)
  {
    return declarations == null ? null : declarations.getPrefixForNamespace(namespace);
  }
}
