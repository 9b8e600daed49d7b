// Stand-in for the IDE's encoding utilities: finds the encoding attribute of an XML declaration.
package oracle.bali.xml.dom.buffer.util;

import java.util.ArrayList;

import oracle.bali.xml.dom.buffer.locator.AttributeLocator;
import oracle.bali.xml.dom.buffer.locator.LocatorManager;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.javatools.buffer.ReadTextBuffer;

public class EncodingUtils
{
  private EncodingUtils()
  {
  }

  /** The locator of encoding="..." in the text's leading XML declaration, or null. */
  public static AttributeLocator getEncodingAttributeLocator(ReadTextBuffer buffer)
  {
    int length = buffer.getLength();
    int start = 0;
    while (start < length && Character.isWhitespace(buffer.getChar(start)))
      start++;
    if (start + 5 > length || !"<?xml".equals(buffer.getString(start, 5)))
      return null;
    int end = start;
    while (end + 1 < length && !(buffer.getChar(end) == '?' && buffer.getChar(end + 1) == '>'))
      end++;
    String decl = buffer.getString(start, end - start);
    int at = decl.indexOf("encoding");
    if (at < 0)
      return null;
    int i = at + 8;
    while (i < decl.length() && Character.isWhitespace(decl.charAt(i)))
      i++;
    if (i >= decl.length() || decl.charAt(i) != '=')
      return null;
    i++;
    while (i < decl.length() && Character.isWhitespace(decl.charAt(i)))
      i++;
    if (i >= decl.length() || (decl.charAt(i) != '"' && decl.charAt(i) != '\''))
      return null;
    char quote = decl.charAt(i);
    int valueEnd = decl.indexOf(quote, i + 1);
    if (valueEnd < 0)
      return null;
    LocatorManager manager = new LocatorManager(buffer);
    AttributeLocator locator =
      manager.createAttributeLocator(manager.createSimpleLocator(start + at, start + at + 8, false));
    ArrayList content = new ArrayList();
    content.add(new SimpleLocator(manager, start + i + 1, start + valueEnd));
    locator.setValueLocator(manager.createTextLocator(content));
    return locator;
  }

  /** The text of the attribute's value. */
  public static String getAttributeValue(ReadTextBuffer buffer, AttributeLocator locator)
  {
    if (locator == null || locator.getValueLocator() == null)
      return null;
    int start = locator.getValueLocator().getStartOffset();
    int end = locator.getValueLocator().getEndOffset();
    return (end >= start) ? buffer.getString(start, end - start) : null;
  }
}
