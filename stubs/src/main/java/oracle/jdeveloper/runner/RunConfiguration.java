// Stand-in for the IDE's run configuration: it keeps the JavaScript run settings it is given.
package oracle.jdeveloper.runner;

import java.util.Map;

import oracle.ide.model.Project;
import oracle.jdevimpl.runner.debug.DbgArb;

public class RunConfiguration
{
  private static final String KEY = RunConfiguration.class.getName();

  private String _jsRunConfigurationType;
  private String _jsRunConfigurationBrowserExecutable;

  public RunConfiguration()
  {
  }

  /**
   * The project's run configuration, made on first use. Its JavaScript browser is the setting
   * ide.browser (a program on this machine, none in a new install); with one set, the configuration
   * runs a page as a JavaScript document in that browser (the debugger's JavaScript run type).
   */
  public static RunConfiguration getInstance(Project project)
  {
    Map props = project.getTransientProperties();
    synchronized (props)
    {
      RunConfiguration config = (RunConfiguration) props.get(KEY);
      if (config == null)
      {
        config = new RunConfiguration();
        String browser = System.getProperty("ide.browser");
        if (browser != null && browser.length() > 0)
        {
          config.setJSRunConfigurationBrowserExecutable(browser);
          config.setJSRunConfigurationType(DbgArb.getString(872));
        }
        props.put(KEY, config);
      }
      return config;
    }
  }

  public String getJSRunConfigurationType()
  {
    return _jsRunConfigurationType;
  }

  public void setJSRunConfigurationType(String type)
  {
    _jsRunConfigurationType = type;
  }

  public String getJSRunConfigurationBrowserExecutable()
  {
    return _jsRunConfigurationBrowserExecutable;
  }

  public void setJSRunConfigurationBrowserExecutable(String path)
  {
    _jsRunConfigurationBrowserExecutable = path;
  }
}
