// Stand-in for the IDE's run process: one run of a target, in the context it was started from.
package oracle.ide.runner;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class RunProcess
{
  private final Context _context;
  private volatile Process _process;

  protected Starter starter;
  protected boolean determineTargetAndStarterAlready;

  public RunProcess(Context context)
  {
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }

  public Project getProject()
  {
    return _context != null ? _context.getProject() : null;
  }

  // The node a run started from this context would run.
  public static Node getContextNodeForRun(Context context)
  {
    return context != null ? context.getNode() : null;
  }

  // Whether a process of the given kind can run the node; reasons it cannot go into the list.
  public boolean canRun(String processType, Object target, Node node, List reasons)
  {
    return node != null;
  }

  public Starter getStarter()
  {
    return starter;
  }

  protected boolean startTarget()
  {
    return starter != null && starter.start();
  }

  void setProcess(Process process)
  {
    _process = process;
  }

  public boolean isRunning()
  {
    Process p = _process;
    return p != null && p.isAlive();
  }

  public void terminate()
  {
    Process p = _process;
    if (p != null)
    {
      p.destroy();
    }
  }
}
