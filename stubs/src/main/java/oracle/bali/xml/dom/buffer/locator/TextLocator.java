// Stand-in for the IDE's locator of a text node: its content stretches (and whitespace stretches).
package oracle.bali.xml.dom.buffer.locator;

import java.util.ArrayList;
import java.util.List;

public class TextLocator extends Locator
{
  private final List _content;
  private final List _whitespace;

  public TextLocator(LocatorManager manager, List contentLocators, List whitespaceLocators)
  {
    super(manager);
    _content = (contentLocators == null) ? new ArrayList() : new ArrayList(contentLocators);
    _whitespace = (whitespaceLocators == null) ? new ArrayList() : new ArrayList(whitespaceLocators);
  }

  public List getContentLocators()
  {
    return _content;
  }

  public List getWhitespaceLocators()
  {
    return _whitespace;
  }

  public int getStartOffset()
  {
    return _content.isEmpty() ? -1 : ((Locator) _content.get(0)).getStartOffset();
  }

  public int getEndOffset()
  {
    return _content.isEmpty() ? -1 : ((Locator) _content.get(_content.size() - 1)).getEndOffset();
  }

  /** The source offset of the content stretch at index. */
  public int getContentTextOffset(int i)
  {
    return ((Locator) _content.get(i)).getStartOffset();
  }

  public void removeFirstCharFromContent()
  {
    if (!_content.isEmpty() && _content.get(0) instanceof SimpleLocator)
    {
      SimpleLocator first = (SimpleLocator) _content.get(0);
      first.setStartOffset(first.getStartOffset() + 1);
    }
  }

  public void removeLastCharFromContent()
  {
    if (!_content.isEmpty() && _content.get(_content.size() - 1) instanceof SimpleLocator)
    {
      SimpleLocator last = (SimpleLocator) _content.get(_content.size() - 1);
      last.setEndOffset(last.getEndOffset() - 1);
    }
  }

  public Locator getCopy()
  {
    return new TextLocator(getManager(), _content, _whitespace);
  }
}
