// Stand-in for the IDE's navigation manager: goes to navigation points and keeps the ones gone to.
package oracle.ide.navigation;

import java.util.ArrayList;
import java.util.List;

public class NavigationManager
{
  private static final NavigationManager INSTANCE = new NavigationManager();

  private final List<NavigationPoint> _history = new ArrayList<NavigationPoint>();

  public static NavigationManager getNavigationManager()
  {
    return INSTANCE;
  }

  public boolean navigateTo(NavigationPoint point)
  {
    if (point == null || !point.navigate())
    {
      return false;
    }
    synchronized (_history)
    {
      _history.add(point);
    }
    return true;
  }

  public List<NavigationPoint> getHistory()
  {
    synchronized (_history)
    {
      return new ArrayList<NavigationPoint>(_history);
    }
  }
}
