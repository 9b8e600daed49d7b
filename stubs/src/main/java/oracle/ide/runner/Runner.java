// Stand-in for the IDE's runner: the registry of starter factories by node type, and Run with them.
package oracle.ide.runner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.runner.JRunProcess;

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

  /**
   * Runs the context's node as the IDE's Run does: the first factory registered for its class that
   * can start it makes the starter, which starts it. Prints why the factories cannot, if they say.
   * False when no factory takes the node (nor tells why not).
   */
  public boolean run(Context context)
  {
    Node node = RunProcess.getContextNodeForRun(context);
    if (node == null)
    {
      return false;
    }
    RunProcess process = new JRunProcess(context);
    List reasons = new ArrayList();
    for (StarterFactory factory : getStarterFactories(node.getClass()))
    {
      Object target = factory.canStart(process, node, reasons);
      if (target != null)
      {
        Starter starter = factory.createStarter(process, node, target);
        boolean started = starter != null && starter.start();
        System.out.println("run " + node.getURL() + " by " + factory.getName() + (started ? ": started" : ": not started"));
        return true;
      }
    }
    for (Object reason : reasons)
    {
      System.out.println("cannot run " + node.getURL() + ": " + reason);
    }
    return !reasons.isEmpty();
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
