// Stand-in for the IDE's base class of starter factories.
package oracle.ide.runner;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.ide.model.Node;

public abstract class AbstractStarterFactory implements StarterFactory
{
  public String getName()
  {
    return getClass().getName();
  }

  public Object canStart(RunProcess process, Node node, List reasons)
  {
    return null;
  }

  public Starter createStarter(RunProcess process, Node node, Object target)
  {
    return null;
  }

  // Run and debug are offered when the context has a node to run.
  public boolean enableRunDebugActions(Context context)
  {
    return RunProcess.getContextNodeForRun(context) != null;
  }

  public Displayable getDisplayable(RunProcess process, Context context, Node node, Object target)
  {
    return null;
  }
}
