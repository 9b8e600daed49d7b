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

  private View _lastActiveView;

  /** The view last made active (the editor a gesture opened), or null. */
  public View getLastActiveView()
  {
    return _lastActiveView;
  }

  public void setLastActiveView(View view)
  {
    _lastActiveView = view;
  }
}
