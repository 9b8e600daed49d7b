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
    private final int _type;

    public FileEvent(FileWatcher source, URL url)
    {
      this(source, url, 0);
    }

    FileEvent(FileWatcher source, URL url, int type)
    {
      super(source);
      _url = url;
      _type = type;
    }

    /** What happened: 1 the file appeared, 2 it went away, 3 it changed; 0 for a cancelled watch. */
    public int getEventType()
    {
      return _type;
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

  private static final int CREATED = 1;
  private static final int DELETED = 2;
  private static final int CHANGED = 3;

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
          int type = _lastModified == 0 ? CREATED : m == 0 ? DELETED : CHANGED;
          _lastModified = m;
          _listener.fileUpdate(new FileEvent(FileWatcher.this, _url, type));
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
