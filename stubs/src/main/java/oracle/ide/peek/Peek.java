// Stand-in for the IDE's peek popup.
package oracle.ide.peek;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JLayeredPane;

public class Peek
{
  private Rectangle _rectangle;
  private JLayeredPane _pane;

  public void setRectangle(Rectangle rectangle)
  {
    _rectangle = rectangle;
  }

  public Rectangle getRectangle()
  {
    return _rectangle;
  }

  // The component the peek shows; subclasses give their own.
  protected Component getComponent()
  {
    return null;
  }

  public void showPeek(JLayeredPane pane)
  {
    hidePeek();
    Component c = getComponent();
    if (pane == null || c == null)
    {
      return;
    }
    if (_rectangle != null)
    {
      c.setBounds(_rectangle);
    }
    pane.add(c, JLayeredPane.POPUP_LAYER);
    _pane = pane;
    pane.repaint();
  }

  public void hidePeek()
  {
    Component c = getComponent();
    if (_pane != null && c != null)
    {
      _pane.remove(c);
      _pane.repaint();
    }
    _pane = null;
  }

  public boolean isShowing()
  {
    return _pane != null;
  }
}
