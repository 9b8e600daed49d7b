// Stand-in for the IDE's code editor display options, one set per preferences object.
package oracle.ide.ceditor.options;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.config.Preferences;
import oracle.javatools.data.StructureChangeEvent;
import oracle.javatools.data.StructureChangeListener;

public class DisplayOptions
{
  private static final Map<Object, DisplayOptions> INSTANCES = new WeakHashMap<Object, DisplayOptions>();
  private static final Object NO_PREFERENCES = new Object();

  private final List<StructureChangeListener> _listeners = new ArrayList<StructureChangeListener>();
  private boolean _showBreadcrumbs = true;

  public static DisplayOptions getInstance(Preferences preferences)
  {
    Object key = preferences != null ? preferences : NO_PREFERENCES;
    synchronized (INSTANCES)
    {
      DisplayOptions options = INSTANCES.get(key);
      if (options == null)
      {
        options = new DisplayOptions();
        INSTANCES.put(key, options);
      }
      return options;
    }
  }

  public boolean getShowBreadcrumbs()
  {
    return _showBreadcrumbs;
  }

  public void setShowBreadcrumbs(boolean show)
  {
    if (show == _showBreadcrumbs)
    {
      return;
    }
    _showBreadcrumbs = show;
    List<StructureChangeListener> listeners;
    synchronized (_listeners)
    {
      listeners = new ArrayList<StructureChangeListener>(_listeners);
    }
    StructureChangeEvent event = new StructureChangeEvent(this);
    for (StructureChangeListener l : listeners)
    {
      l.structureValuesChanged(event);
    }
  }

  public void addStructureChangeListener(StructureChangeListener listener)
  {
    synchronized (_listeners)
    {
      _listeners.add(listener);
    }
  }

  public void removeStructureChangeListener(StructureChangeListener listener)
  {
    synchronized (_listeners)
    {
      _listeners.remove(listener);
    }
  }
}
