// Stand-in for the IDE's description of a target browser and the JavaScript version it runs.
package oracle.ide.javascript.bom;

public class TargetBrowser
{
  private final String _name;
  private final String _javaScriptVersion;

  public TargetBrowser(String name, String javaScriptVersion)
  {
    _name = name;
    _javaScriptVersion = javaScriptVersion;
  }

  public String getName()
  {
    return _name;
  }

  public String getJavaScriptVersion()
  {
    return _javaScriptVersion;
  }
}
