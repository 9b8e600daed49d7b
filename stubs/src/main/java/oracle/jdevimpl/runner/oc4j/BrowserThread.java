// Stand-in for the IDE's thread that opens a browser on a running target.
package oracle.jdevimpl.runner.oc4j;

import java.net.URL;

import oracle.jdevimpl.runner.debug.DebuggingProcess;

public class BrowserThread
{
  /** Takes over debugging of a page in a browser. */
  public interface DebuggingDelegate
  {
    boolean handleDebugginProcess(DebuggingProcess debuggingProcess, URL htmlURL);
  }

  private static DebuggingDelegate _debuggingDelegate;

  private BrowserThread()
  {
  }

  public static synchronized void setDebuggingDelegate(DebuggingDelegate delegate)
  {
    _debuggingDelegate = delegate;
  }

  public static synchronized DebuggingDelegate getDebuggingDelegate()
  {
    return _debuggingDelegate;
  }

  /** Opens the browser on the URL of a target being debugged: true when the debugging delegate takes it over. */
  public static boolean open(DebuggingProcess debuggingProcess, URL url)
  {
    DebuggingDelegate delegate = getDebuggingDelegate();
    return delegate != null && delegate.handleDebugginProcess(debuggingProcess, url);
  }
}
