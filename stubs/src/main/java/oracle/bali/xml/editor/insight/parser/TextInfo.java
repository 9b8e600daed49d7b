// Stand-in for the IDE's information on the text at the insight location.
package oracle.bali.xml.editor.insight.parser;

import oracle.bali.xml.dom.buffer.locator.Locator;

public class TextInfo
{
  public TextInfo(Locator locator)
  {
    _locator = locator;
  }

  public Locator getLocator()
  {
    return _locator;
  }

  private final Locator _locator;
}
