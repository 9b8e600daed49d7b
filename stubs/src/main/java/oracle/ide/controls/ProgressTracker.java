// Stand-in for the IDE's progress tracker: runs each task added on its own thread.
package oracle.ide.controls;

import java.util.ArrayList;
import java.util.List;

public class ProgressTracker
{
  private final List<ProgressTrackedTask> _running = new ArrayList<ProgressTrackedTask>();

  public void addTask(final ProgressTrackedTask task)
  {
    synchronized (_running)
    {
      _running.add(task);
    }
    Thread t = new Thread(() -> {
      try
      {
        task.run();
      }
      finally
      {
        synchronized (_running)
        {
          _running.remove(task);
        }
      }
    }, task.getTaskDescription() != null ? task.getTaskDescription() : "progress task");
    t.setDaemon(true);
    t.start();
  }

  public List<ProgressTrackedTask> getRunningTasks()
  {
    synchronized (_running)
    {
      return new ArrayList<ProgressTrackedTask>(_running);
    }
  }
}
