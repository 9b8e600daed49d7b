// Stand-in for the IDE's settings object that tells its change listeners when it changes.
package oracle.ide.config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

public class ChangeEventSource extends HashStructureAdapter
{
  private final List<ChangeListener> _listeners = new ArrayList<ChangeListener>();

  public ChangeEventSource()
  {
    this(HashStructure.newInstance());
  }

  public ChangeEventSource(HashStructure hash)
  {
    super(hash);
  }

  public void addChangeListener(ChangeListener listener)
  {
    synchronized (_listeners)
    {
      _listeners.add(listener);
    }
  }

  public void removeChangeListener(ChangeListener listener)
  {
    synchronized (_listeners)
    {
      _listeners.remove(listener);
    }
  }

  /**
   * Copies this object's settings (its property map, nested maps copied in depth) into the target,
   * which must be a settings object too; returns the target.
   */
  public Object copyTo(Object target)
  {
    if (target instanceof HashStructureAdapter)
    {
      HashStructure to = ((HashStructureAdapter) target).getHashStructure();
      if (to != null && to != _hash)
      {
        copyHash(_hash, to);
      }
    }
    return target;
  }

  private static void copyHash(HashStructure from, HashStructure to)
  {
    for (Map.Entry<String, Object> e : entries(from).entrySet())
    {
      if (e.getValue() instanceof HashStructure)
      {
        copyHash((HashStructure) e.getValue(), to.getOrCreateHashStructure(e.getKey()));
      }
      else
      {
        to.putObject(e.getKey(), e.getValue());
      }
    }
  }

  // The map's entries: the property map offers no listing of its keys, so its table is read.
  @SuppressWarnings("unchecked")
  private static Map<String, Object> entries(HashStructure hash)
  {
    for (Class<?> c = hash.getClass(); c != null; c = c.getSuperclass())
    {
      for (Field f : c.getDeclaredFields())
      {
        if (Map.class.isAssignableFrom(f.getType()))
        {
          try
          {
            f.setAccessible(true);
            synchronized (hash)
            {
              return new LinkedHashMap<String, Object>((Map<String, Object>) f.get(hash));
            }
          }
          catch (IllegalAccessException | RuntimeException e)
          {
            return new LinkedHashMap<String, Object>();
          }
        }
      }
    }
    return new LinkedHashMap<String, Object>();
  }

  public void fireStateChanged()
  {
    List<ChangeListener> copy;
    synchronized (_listeners)
    {
      copy = new ArrayList<ChangeListener>(_listeners);
    }
    ChangeEvent e = new ChangeEvent(this);
    for (ChangeListener l : copy)
    {
      l.stateChanged(e);
    }
  }
}
