// Stand-in for the IDE's log window page: keeps the text logged.
package oracle.ide.log;

import oracle.ide.view.View;

public class LogPage extends View
{
  private final StringBuilder _text = new StringBuilder();

  public synchronized void log(Object message)
  {
    _text.append(message);
  }

  public synchronized String getText()
  {
    return _text.toString();
  }
}
