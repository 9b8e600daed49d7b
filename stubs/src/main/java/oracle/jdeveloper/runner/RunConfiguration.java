// Stand-in for the IDE's run configuration: it keeps the JavaScript run settings it is given.
package oracle.jdeveloper.runner;

public class RunConfiguration
{
  private String _jsRunConfigurationType;
  private String _jsRunConfigurationBrowserExecutable;

  public RunConfiguration()
  {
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
