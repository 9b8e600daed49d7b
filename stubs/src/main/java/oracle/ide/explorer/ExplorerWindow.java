// Stand-in for the IDE's structure window.
package oracle.ide.explorer;

import oracle.ide.view.View;

public class ExplorerWindow extends View
{
  public ExplorerWindow()
  {
  }
}
