// Stand-in for the IDE's base log page: keeps the text logged.
package oracle.ide.log;

import java.awt.Component;

import javax.swing.Icon;

import oracle.ide.layout.ViewId;
import oracle.ide.view.View;

public class AbstractLogPage extends View implements LogPage
{
  private final ViewId _viewId;
  private final StringBuilder _text = new StringBuilder();
  private boolean _visible;

  public AbstractLogPage(ViewId viewId, Icon icon, boolean unused)
  {
    _viewId = viewId;
  }

  public ViewId getViewId()
  {
    return _viewId;
  }

  public synchronized void log(Object message)
  {
    _text.append(message);
  }

  public synchronized String getText()
  {
    return _text.toString();
  }

  public Component getGUI()
  {
    return null;
  }

  protected void requestShow()
  {
    show();
  }

  public void show()
  {
    _visible = true;
  }

  public boolean isVisible()
  {
    return _visible;
  }
}
