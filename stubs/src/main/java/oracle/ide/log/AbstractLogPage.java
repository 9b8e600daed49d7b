// Stand-in for the IDE's base log page.
package oracle.ide.log;

import java.awt.Component;

import javax.swing.Icon;

import oracle.ide.layout.ViewId;

public class AbstractLogPage extends LogPage
{
  private final ViewId _viewId;
  private boolean _visible;

  public AbstractLogPage(ViewId viewId, Icon icon, boolean unused)
  {
    _viewId = viewId;
  }

  public ViewId getViewId()
  {
    return _viewId;
  }

  /**
   * Returns null in this stub, whereas the IDE's log pages return the component they display.
   */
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
