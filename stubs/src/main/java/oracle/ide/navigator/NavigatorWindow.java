// Stand-in for the IDE's navigator window, the view that shows the workspace's projects and files.
package oracle.ide.navigator;

import oracle.ide.Context;
import oracle.ide.view.View;

public class NavigatorWindow extends View
{
  private static volatile Context _lastOpened;

  public NavigatorWindow()
  {
  }

  // Shows (selects) the context's node in the navigator last used.
  public static void openContextInLastActiveNavigator(Context context)
  {
    _lastOpened = context;
  }

  // The context last shown that way, or null.
  public static Context getLastOpenedContext()
  {
    return _lastOpened;
  }
}
