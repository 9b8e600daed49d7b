/*
 * A configuration task that changes nothing, since configureProjectImpl is empty; it fits anywhere
 * a ConfigurationTask is required.
 */
package oracle.jdevimpl.webapp.xeditor.config;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.addin.config.ConfigurationTask;

public class NullConfigurationTask extends ConfigurationTask
{
  public NullConfigurationTask() { }

  protected void configureProjectImpl(ConfigurationContext context)
  {
  }

  public String getTaskDescription()
  {
    return "Null ConfigurationTask";
  }
}
