// Stand-in for the IDE's registry of target browsers by name.
package oracle.ide.javascript.bom;

import java.util.LinkedHashMap;
import java.util.Map;

public class BrowserJsVersionMapper
{
  private static final Map<String, TargetBrowser> BROWSERS = new LinkedHashMap<String, TargetBrowser>();

  /** The name of the browser a new install targets. */
  public static final String DEFAULT_TARGET_BROWSER = "Internet Explorer 8";

  // The target browsers a new install knows, with the JavaScript version each runs.
  static
  {
    registerTargetBrowser(new TargetBrowser("Internet Explorer 7", "1.5"));
    registerTargetBrowser(new TargetBrowser(DEFAULT_TARGET_BROWSER, "1.5"));
    registerTargetBrowser(new TargetBrowser("Firefox 2", "1.7"));
    registerTargetBrowser(new TargetBrowser("Firefox 3", "1.8"));
  }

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
