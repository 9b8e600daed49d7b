/*
 * Adapts a NamespaceConfigurationTask for a progress tracker as an indeterminate item whose text
 * is the wrapped task's description; run configures the project, then calls an optional completion
 * callback.
 */
package oracle.jdevimpl.webapp.xeditor.config;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.addin.config.ConfigurationException;
import oracle.ide.controls.ProgressTrackedTask;

public class ProgressTrackedNamespaceConfigurationTask implements ProgressTrackedTask
{
  public interface TaskFinishedCallback
  {
    void taskFinished();
  }
  
  public ProgressTrackedNamespaceConfigurationTask(NamespaceConfigurationTask nsConfigTask, ConfigurationContext configContext, TaskFinishedCallback taskFinishedCallback)
  {
    m_nsConfigTask = nsConfigTask;
    m_configContext = configContext;
    m_taskFinishedCallback = taskFinishedCallback;
  }

  public ProgressTrackedNamespaceConfigurationTask(NamespaceConfigurationTask nsConfigTask, ConfigurationContext configContext)
  {
    // With no callback, run only configures the project.
    this(nsConfigTask, configContext, null);
  }

  public boolean isIndeterminate()
  {
    return true;
  }

  public int getCurrentValue()
  {
    // unusued, indeterminate task is used
    return 0;
  }

  public int getMinimum()
  {
    // unusued, indeterminate task is used
    return 0;
  }

  public int getMaximum()
  {
    // unusued, indeterminate task is used
    return 0;
  }

  public String getCurrentText()
  {
    return getTaskDescription();    
  }

  public String getTaskDescription()
  {
    return m_nsConfigTask.getTaskDescription();
  }

  public void run()
  {
    try {
      m_nsConfigTask.configureProject(m_configContext);
    } catch (ConfigurationException configExc) {
      // A ConfigurationException is printed rather than rethrown; the finally block calls the
      // callback, when one was given, whether configuration succeeded or threw.
      configExc.printStackTrace();
    } finally {
      if (null != m_taskFinishedCallback)
        m_taskFinishedCallback.taskFinished();
    }
  }

  private final NamespaceConfigurationTask m_nsConfigTask;
  private final ConfigurationContext m_configContext;
  /**
   * Null when the two-argument constructor was used, which is why run checks it before calling.
   */
  private final TaskFinishedCallback m_taskFinishedCallback;
}
