// Stand-in for the IDE's text sync options that hand on to other options (the defaults when none).
package oracle.bali.xml.dom.buffer.textsync;

import org.w3c.dom.Element;

public class TextSyncOptionsDecorator extends TextSyncOptions
{
  private final TextSyncOptions _decorated;

  public TextSyncOptionsDecorator()
  {
    this(new TextSyncOptions());
  }

  public TextSyncOptionsDecorator(TextSyncOptions decorated)
  {
    _decorated = decorated;
  }

  public boolean useMinimizedForm(Element e)
  {
    return _decorated.useMinimizedForm(e);
  }

  public boolean prefersWhitespaceInside(Element e)
  {
    return _decorated.prefersWhitespaceInside(e);
  }
}
