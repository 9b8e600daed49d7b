// Stand-in for the IDE's navigator manager (the workspace and application navigators).
package oracle.ide.navigator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.controller.ContextMenuListener;

public class NavigatorManager
{
  private static final NavigatorManager WORKSPACE = new NavigatorManager();
  private static final NavigatorManager APPLICATION = new NavigatorManager();

  // Each listener with the node classes it was registered for (a null class means every node).
  private final Map<ContextMenuListener, List<Class>> _listeners =
    new LinkedHashMap<ContextMenuListener, List<Class>>();

  public static NavigatorManager getWorkspaceNavigatorManager()
  {
    return WORKSPACE;
  }

  public static NavigatorManager getApplicationNavigatorManager()
  {
    return APPLICATION;
  }

  public synchronized void addContextMenuListener(ContextMenuListener listener, Class nodeClass)
  {
    if (listener == null)
    {
      return;
    }
    List<Class> classes = _listeners.get(listener);
    if (classes == null)
    {
      classes = new ArrayList<Class>();
      _listeners.put(listener, classes);
    }
    if (!classes.contains(nodeClass))
    {
      classes.add(nodeClass);
    }
  }

  public synchronized void removeContextMenuListener(ContextMenuListener listener)
  {
    _listeners.remove(listener);
  }

  // The listeners registered for a node of the given class (or for every node).
  public synchronized List<ContextMenuListener> getContextMenuListeners(Class nodeClass)
  {
    List<ContextMenuListener> result = new ArrayList<ContextMenuListener>();
    for (Map.Entry<ContextMenuListener, List<Class>> e : _listeners.entrySet())
    {
      for (Class c : e.getValue())
      {
        if (c == null || (nodeClass != null && c.isAssignableFrom(nodeClass)))
        {
          result.add(e.getKey());
          break;
        }
      }
    }
    return result;
  }
}
