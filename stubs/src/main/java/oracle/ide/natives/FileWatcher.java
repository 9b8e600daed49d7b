// Stand-in for the IDE's file watcher: polls a file or directory for changes.
package oracle.ide.natives;

import java.net.URL;
import java.util.EventObject;
import java.util.Timer;
import java.util.TimerTask;

import oracle.ide.net.URLFileSystem;

public class FileWatcher
{
  /** A change of the watched file. */
  public static class FileEvent extends EventObject
  {
    private final URL _url;

    public FileEvent(FileWatcher source, URL url)
    {
      super(source);
      _url = url;
    }

    public URL getURL()
    {
      return _url;
    }
  }

  /** Told of changes of the watched file. */
  public interface FileListener
  {
    void fileUpdate(FileEvent event);

    void watchCancelled(FileEvent event);
  }

  private static final Timer _timer = new Timer("file watcher", true);

  private final URL _url;
  private final FileListener _listener;
  private final TimerTask _task;
  private long _lastModified;

  private FileWatcher(URL url, FileListener listener)
  {
    _url = url;
    _listener = listener;
    _lastModified = URLFileSystem.lastModified(url);
    _task = new TimerTask()
    {
      public void run()
      {
        long m = URLFileSystem.lastModified(_url);
        if (m != _lastModified)
        {
          _lastModified = m;
          _listener.fileUpdate(new FileEvent(FileWatcher.this, _url));
        }
      }
    };
  }

  public static FileWatcher createFileWatcher(URL url, FileListener listener)
  {
    FileWatcher w = new FileWatcher(url, listener);
    _timer.schedule(w._task, 2000, 2000);
    return w;
  }

  public static void destroyFileWatcher(FileWatcher watcher)
  {
    if (watcher != null)
    {
      watcher._task.cancel();
      watcher._listener.watchCancelled(new FileEvent(watcher, watcher._url));
    }
  }
}
