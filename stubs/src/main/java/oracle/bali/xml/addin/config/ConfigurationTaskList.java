// Stand-in for the IDE's configuration task made of other tasks, run in order.
package oracle.bali.xml.addin.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class ConfigurationTaskList extends ConfigurationTask
{
  private List<ConfigurationTask> _tasks;

  protected ConfigurationTaskList()
  {
  }

  /** Adds the tasks of the list (called once, on first use). */
  protected abstract void initTaskList();

  protected void addTask(ConfigurationTask task)
  {
    _tasks.add(task);
  }

  public synchronized Collection getTasks()
  {
    if (_tasks == null)
    {
      _tasks = new ArrayList<ConfigurationTask>();
      initTaskList();
    }
    return Collections.unmodifiableList(_tasks);
  }

  protected void configureProjectImpl(ConfigurationContext context) throws Exception
  {
    for (Object task : getTasks())
      ((ConfigurationTask) task).configureProject(context);
  }
}
