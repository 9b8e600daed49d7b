// Stand-in for the IDE's deployment manager: keeps the deployment listeners registered, each with
// its condition and priority, in priority order.
package oracle.jdeveloper.deploy;

import java.util.ArrayList;
import java.util.List;

public final class DeploymentManager
{
  private static final List<Registration> LISTENERS = new ArrayList<Registration>();

  private DeploymentManager()
  {
  }

  public static synchronized void addDeployerListener(ListenerCondition condition,
                                                      DefaultDeployerListener listener,
                                                      double priority)
  {
    int i = 0;
    while (i < LISTENERS.size() && LISTENERS.get(i)._priority >= priority)
    {
      i++;
    }
    LISTENERS.add(i, new Registration(condition, listener, priority));
  }

  /** The listeners whose condition fires for the event, highest priority first. */
  public static synchronized List<DefaultDeployerListener> getListeners(DeployEvent event)
  {
    List<DefaultDeployerListener> result = new ArrayList<DefaultDeployerListener>();
    for (Registration r : LISTENERS)
    {
      if (r._condition == null || r._condition.shouldFire(event))
      {
        result.add(r._listener);
      }
    }
    return result;
  }

  // a listener with its condition and priority
  private static final class Registration
  {
    final ListenerCondition _condition;
    final DefaultDeployerListener _listener;
    final double _priority;

    Registration(ListenerCondition condition, DefaultDeployerListener listener, double priority)
    {
      _condition = condition;
      _listener = listener;
      _priority = priority;
    }
  }
}
