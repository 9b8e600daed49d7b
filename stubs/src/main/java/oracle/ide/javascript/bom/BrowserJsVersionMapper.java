// Stand-in for the IDE's registry of target browsers by name.
package oracle.ide.javascript.bom;

import java.util.LinkedHashMap;
import java.util.Map;

public class BrowserJsVersionMapper
{
  private static final Map<String, TargetBrowser> BROWSERS = new LinkedHashMap<String, TargetBrowser>();

  public static synchronized void registerTargetBrowser(TargetBrowser browser)
  {
    BROWSERS.put(browser.getName(), browser);
  }

  // The registered browser of that name, or null.
  public static synchronized TargetBrowser getTargetBrowser(String name)
  {
    return name == null ? null : BROWSERS.get(name);
  }
}
