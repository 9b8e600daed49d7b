// Stand-in for the IDE's runner: the registry of starter factories by node type.
package oracle.ide.runner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Runner
{
  private static final Runner INSTANCE = new Runner();

  private final Map<Class, List<StarterFactory>> _factories =
    new LinkedHashMap<Class, List<StarterFactory>>();

  public static Runner getRunner()
  {
    return INSTANCE;
  }

  public synchronized void registerStarterFactory(Class nodeClass, StarterFactory factory)
  {
    List<StarterFactory> list = _factories.get(nodeClass);
    if (list == null)
    {
      list = new ArrayList<StarterFactory>();
      _factories.put(nodeClass, list);
    }
    if (!list.contains(factory))
    {
      list.add(factory);
    }
  }

  // The factories registered for the node class or any of its supertypes, in registration order.
  public synchronized List<StarterFactory> getStarterFactories(Class nodeClass)
  {
    List<StarterFactory> result = new ArrayList<StarterFactory>();
    for (Map.Entry<Class, List<StarterFactory>> e : _factories.entrySet())
    {
      if (nodeClass != null && e.getKey().isAssignableFrom(nodeClass))
      {
        for (StarterFactory f : e.getValue())
        {
          if (!result.contains(f))
          {
            result.add(f);
          }
        }
      }
    }
    return result;
  }
}
