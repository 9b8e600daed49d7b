// Stand-in for the embedded browser's engine: it keeps the viewports, the locations asked for (its
// history) and its listeners, and has each viewport's pilot render the content it is asked for.
package ice.storm;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StormBase
{
  /** The locations shown in each viewport, and the current one. */
  public static class HistoryManager
  {
    private final Map<String, List<String>> _locations = new HashMap<String, List<String>>();
    private final Map<String, Integer> _current = new HashMap<String, Integer>();

    synchronized void add(String viewportId, String location)
    {
      List<String> list = _locations.get(viewportId);
      if (list == null)
      {
        list = new ArrayList<String>();
        _locations.put(viewportId, list);
      }
      int cur = index(viewportId);
      while (list.size() > cur + 1)
      {
        list.remove(list.size() - 1);
      }
      list.add(location);
      _current.put(viewportId, Integer.valueOf(list.size() - 1));
    }

    private int index(String viewportId)
    {
      Integer i = _current.get(viewportId);
      return i != null ? i.intValue() : -1;
    }

    public synchronized boolean canGoBack(String viewportId)
    {
      return index(viewportId) > 0;
    }

    public synchronized boolean canGoForward(String viewportId)
    {
      List<String> list = _locations.get(viewportId);
      return list != null && index(viewportId) < list.size() - 1;
    }

    public synchronized void goBack(String viewportId)
    {
      if (canGoBack(viewportId))
      {
        _current.put(viewportId, Integer.valueOf(index(viewportId) - 1));
      }
    }

    public synchronized void goForward(String viewportId)
    {
      if (canGoForward(viewportId))
      {
        _current.put(viewportId, Integer.valueOf(index(viewportId) + 1));
      }
    }

    public synchronized String getCurrentLocation(String viewportId)
    {
      List<String> list = _locations.get(viewportId);
      int i = index(viewportId);
      return list != null && i >= 0 ? list.get(i) : null;
    }
  }

  private final HistoryManager _history = new HistoryManager();
  private final Map<String, Viewport> _viewports = new HashMap<String, Viewport>();
  private final List<Object[]> _listeners = new ArrayList<Object[]>();
  private final Map<String, Boolean> _mimeTypes = new HashMap<String, Boolean>();
  private String _toolkitName;
  private ViewportCallback _callback;

  public StormBase()
  {
  }

  public void setComponentToolkitName(String name)
  {
    _toolkitName = name;
  }

  public void setMimeTypeEnabled(String mimeType, boolean enabled)
  {
    _mimeTypes.put(mimeType, Boolean.valueOf(enabled));
  }

  /** Keeps the callback and lets it initialize the engine. */
  public void setViewportCallback(ViewportCallback callback)
  {
    _callback = callback;
    if (callback != null)
    {
      callback.init(this);
    }
  }

  /** Registers the viewport and gives it its container from the callback. */
  public void configureViewport(Viewport viewport, Object unused)
  {
    if (viewport == null)
    {
      return;
    }
    _viewports.put(viewport.getId(), viewport);
    if (_callback != null)
    {
      Container c = _callback.createTopLevelContainer(viewport);
      ((ice.pilots.html4.ThePilot) viewport.getPilot()).setViewportContainer(c);
    }
  }

  public HistoryManager getHistoryManager()
  {
    return _history;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener, String viewportId)
  {
    _listeners.add(new Object[] { listener, viewportId });
  }

  /**
   * The body is empty, so the viewport keeps the page its pilot last rendered. The browser engine
   * clears the viewport's content here.
   */
  public void clearContent(String mimeType, String viewportId)
  {
  }

  /**
   * The viewport's pilot renders the content; the location joins the viewport's history and the
   * listeners hear the loading begin and end.
   */
  public void renderContent(ContentLoader loader, String viewportId)
  {
    String location = loader != null && loader.getURL() != null ? loader.getURL().toString() : null;
    Viewport vp = _viewports.get(viewportId);
    fire(viewportId, "contentLoading", "begin");
    if (vp != null)
    {
      vp.setLocation(location);
      ((ice.pilots.html4.ThePilot) vp.getPilot()).render(loader);
    }
    _history.add(viewportId, location);
    fire(viewportId, "history", "modified");
    if (vp != null)
    {
      fire(viewportId, "contentLoading", "end");
    }
  }

  /**
   * The body is empty. Nothing here can still be loading anyway, because renderContent reads and
   * renders the content before it returns.
   */
  public void stopLoading(String viewportId)
  {
  }

  public void dispose()
  {
    _listeners.clear();
    _viewports.clear();
  }

  private void fire(String viewportId, String name, String value)
  {
    for (Object[] entry : new ArrayList<Object[]>(_listeners))
    {
      if (entry[1] == null || entry[1].equals(viewportId))
      {
        ((PropertyChangeListener) entry[0]).propertyChange(new PropertyChangeEvent(this, name, null, value));
      }
    }
  }
}
