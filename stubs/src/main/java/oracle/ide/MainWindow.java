// Stand-in for the IDE's main window: a plain frame that knows the view last made active.
package oracle.ide;

import javax.swing.JFrame;

import oracle.ide.view.View;

public class MainWindow extends JFrame
{
  public MainWindow(String title)
  {
    super(title);
  }

  /** The view last made active; none is made active in the stand-in, so null. */
  public View getLastActiveView()
  {
    return null;
  }
}
