// Stand-in for the IDE's document node: holds a URL, opens, saves, keeps observers.
package oracle.ide.model;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.Icon;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.WriteLockRequestListener;

public class Node implements Element, Locatable, Subject, Dependable
{
  /** The node's read/write lock, with the listeners asking for the write lock. */
  public static class NodeLock extends ReentrantReadWriteLock
  {
    private final List<WriteLockRequestListener> _requestListeners = new ArrayList<WriteLockRequestListener>();

    public synchronized void addWriteLockRequestListener(WriteLockRequestListener listener)
    {
      _requestListeners.add(listener);
    }

    public synchronized void removeWriteLockRequestListener(WriteLockRequestListener listener)
    {
      _requestListeners.remove(listener);
    }
  }

  private final NodeLock _lock = new NodeLock();
  private URL _url;
  private boolean _open;
  private boolean _dirty;
  private boolean _readOnly;
  private final ElementAttributes _attributes = new ElementAttributes();
  private final List<Observer> _observers = new ArrayList<Observer>();
  private final List<NodeListener> _nodeListeners = new ArrayList<NodeListener>();

  public Node()
  {
  }

  public Node(URL url)
  {
    _url = url;
  }

  protected final NodeLock nodeLock()
  {
    return _lock;
  }

  public URL getURL()
  {
    return _url;
  }

  public void setURL(URL url)
  {
    _url = url;
  }

  public Object getData()
  {
    return this;
  }

  public ElementAttributes getAttributes()
  {
    return _attributes;
  }

  public String getShortLabel()
  {
    return _url != null ? URLFileSystem.getFileName(_url) : null;
  }

  public String getLongLabel()
  {
    return _url != null ? URLFileSystem.getPlatformPathName(_url) : null;
  }

  public String getToolTipText()
  {
    return getLongLabel();
  }

  public Icon getIcon()
  {
    return null;
  }

  public boolean isOpen()
  {
    return _open;
  }

  public void open() throws IOException
  {
    if (!_open)
    {
      openImpl();
      _open = true;
      _dirty = false;
      for (NodeListener l : new ArrayList<NodeListener>(_nodeListeners))
      {
        l.nodeOpened(new NodeEvent(this));
      }
    }
  }

  protected void openImpl() throws IOException
  {
  }

  public void close() throws IOException
  {
    for (NodeListener l : new ArrayList<NodeListener>(_nodeListeners))
    {
      l.nodeWillClose(new NodeEvent(this));
    }
    closeImpl();
    _open = false;
    _dirty = false;
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_CLOSED));
    for (NodeListener l : new ArrayList<NodeListener>(_nodeListeners))
    {
      l.nodeClosed(new NodeEvent(this));
    }
  }

  protected void closeImpl() throws IOException
  {
  }

  public void save() throws IOException
  {
    saveImpl();
    _dirty = false;
    for (NodeListener l : new ArrayList<NodeListener>(_nodeListeners))
    {
      l.nodeSaved(new NodeEvent(this));
    }
  }

  protected void saveImpl() throws IOException
  {
  }

  public void revert() throws IOException
  {
    close();
    open();
  }

  public boolean isDirty()
  {
    return _dirty;
  }

  public void markDirty(boolean dirty)
  {
    _dirty = dirty;
  }

  public boolean isNew()
  {
    return _url == null || !URLFileSystem.exists(_url);
  }

  public boolean isReadOnly()
  {
    return _readOnly || (_url != null && URLFileSystem.exists(_url) && !URLFileSystem.canWrite(_url));
  }

  public void setReadOnly(boolean readOnly)
  {
    _readOnly = readOnly;
  }

  public InputStream getInputStream() throws IOException
  {
    return URLFileSystem.openInputStream(_url);
  }

  public void attach(Observer observer)
  {
    if (observer != null && !_observers.contains(observer))
    {
      _observers.add(observer);
    }
  }

  public void detach(Observer observer)
  {
    _observers.remove(observer);
  }

  public void notifyObservers(Object observed, UpdateMessage change)
  {
    for (Observer o : new ArrayList<Observer>(_observers))
    {
      o.update(observed, change);
    }
  }

  public void addNodeListener(NodeListener listener)
  {
    if (listener != null && !_nodeListeners.contains(listener))
    {
      _nodeListeners.add(listener);
    }
  }

  public void removeNodeListener(NodeListener listener)
  {
    _nodeListeners.remove(listener);
  }

  public String toString()
  {
    return getShortLabel();
  }
}
