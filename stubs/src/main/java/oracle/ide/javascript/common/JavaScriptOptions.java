// Stand-in for the IDE's JavaScript options.
package oracle.ide.javascript.common;

public class JavaScriptOptions
{
  private static final JavaScriptOptions INSTANCE = new JavaScriptOptions();

  private String _selectedTargetBrowser = oracle.ide.javascript.bom.BrowserJsVersionMapper.DEFAULT_TARGET_BROWSER;

  public static JavaScriptOptions getOptions()
  {
    return INSTANCE;
  }

  // The name of the chosen target browser; a new install's default until one is chosen.
  public String getSelectedTargetBrowser()
  {
    return _selectedTargetBrowser;
  }

  public void setSelectedTargetBrowser(String name)
  {
    _selectedTargetBrowser = name;
  }
}
