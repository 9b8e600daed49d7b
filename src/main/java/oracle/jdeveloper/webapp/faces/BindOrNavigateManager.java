package oracle.jdeveloper.webapp.faces;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered bind-or-navigators, in registration order; they are tried in that order
 * and the first that handles an element wins.
 */
public final class BindOrNavigateManager
{
  public static BindOrNavigateManager getBindOrNavigateManager()
  {
    return INSTANCE;
  }

  /**
   * Registering an equal navigator again is ignored, so it keeps its first place in the order.
   */
  public synchronized void registerBindOrNavigator(BindOrNavigator bindOrNavigator)
  {
    if (bindOrNavigator == null)
    {
      throw new IllegalArgumentException("bindOrNavigator must not be null");
    }
    if (!m_BindOrNavigators.contains(bindOrNavigator))
    {
      m_BindOrNavigators.add(bindOrNavigator);
    }
  }

  public synchronized void unregisterBindOrNavigator(BindOrNavigator bindOrNavigator)
  {
    m_BindOrNavigators.remove(bindOrNavigator);
  }

  /**
   * @return a copy of the registered navigators, in registration order.
   */
  public synchronized List<BindOrNavigator> getBindOrNavigatorList()
  {
    // Callers get a copy so they can try the navigators without holding the lock. Registrations
    // made meanwhile do not affect that copy.
    return new ArrayList<BindOrNavigator>(m_BindOrNavigators);
  }

  private BindOrNavigateManager()
  {
  }

  private final List<BindOrNavigator> m_BindOrNavigators = new ArrayList<BindOrNavigator>();

  private static final BindOrNavigateManager INSTANCE = new BindOrNavigateManager();
}
