// Stand-in for the IDE's project configuration task.
package oracle.bali.xml.addin.config;

public abstract class ConfigurationTask
{
  protected ConfigurationTask()
  {
  }

  public abstract String getTaskDescription();

  protected abstract void configureProjectImpl(ConfigurationContext context) throws Exception;

  /** Runs the task; any failure comes out as a ConfigurationException. */
  public void configureProject(ConfigurationContext context) throws ConfigurationException
  {
    try
    {
      configureProjectImpl(context);
    }
    catch (ConfigurationException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new ConfigurationException(getTaskDescription() + ": " + e.getMessage(), e);
    }
  }
}
