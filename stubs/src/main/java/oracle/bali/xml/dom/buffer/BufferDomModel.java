// Stand-in for the IDE's DOM model kept in step with a text buffer: its text and the locators of
// its nodes.
package oracle.bali.xml.dom.buffer;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.buffer.locator.Locator;
import oracle.bali.xml.dom.impl.DomModelPlugin;
import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.Node;

public class BufferDomModel extends DomModelPlugin
{
  private final TextBuffer _textBuffer;
  private final Map<Node, Locator> _locators = new WeakHashMap<Node, Locator>();

  public BufferDomModel(DomModel domModel, TextBuffer textBuffer)
  {
    super(domModel);
    _textBuffer = textBuffer;
  }

  public TextBuffer getTextBuffer()
  {
    return _textBuffer;
  }

  public synchronized void setLocator(Node node, Locator locator)
  {
    _locators.put(node, locator);
  }

  /** Where the node lies in the text, or null when not known. */
  public synchronized Locator getLocator(Node node)
  {
    return _locators.get(node);
  }
}
