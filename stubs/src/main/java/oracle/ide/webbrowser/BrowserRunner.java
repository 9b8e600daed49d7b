// Stand-in for the IDE's external web browser launcher.
package oracle.ide.webbrowser;

import java.awt.Desktop;
import java.net.URL;

public class BrowserRunner
{
  private static final BrowserRunner INSTANCE = new BrowserRunner();

  public static BrowserRunner getBrowserRunner()
  {
    return INSTANCE;
  }

  // Hands the URL to the desktop's browser when there is one; returns whether it was handed on.
  public boolean runBrowserOnURL(URL url, Object browser, Object options)
  {
    if (url == null || !Desktop.isDesktopSupported()
        || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
    {
      return false;
    }
    try
    {
      Desktop.getDesktop().browse(url.toURI());
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }
}
