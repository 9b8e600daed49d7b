// Stand-in for the IDE's log manager: the message page writes to standard output and keeps its text.
package oracle.ide.log;

public class LogManager
{
  /** The IDE's log window, holding the message page. */
  public static class LogWindow
  {
    private final LogPage _page;

    LogWindow(LogPage page)
    {
      _page = page;
    }

    public LogPage getPage()
    {
      return _page;
    }
  }

  private static final LogManager _instance = new LogManager();

  private final MsgPage _msgPage = new MsgPage();
  private final LogWindow _window = new LogWindow(_msgPage);

  public static LogManager getLogManager()
  {
    return _instance;
  }

  public static LogWindow getIdeLogWindow()
  {
    return _instance._window;
  }

  public LogPage getMsgPage()
  {
    return _msgPage;
  }

  public void showLog()
  {
    _msgPage.show();
  }

  private static final class MsgPage extends AbstractLogPage
  {
    MsgPage()
    {
      super(null, null, false);
    }

    public synchronized void log(Object message)
    {
      super.log(message);
      System.out.print(message);
    }
  }
}
