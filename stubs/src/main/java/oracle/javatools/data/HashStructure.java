// Stand-in for the IDE's hierarchical property map.
package oracle.javatools.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HashStructure
{
  private final Map<String, Object> _map = new LinkedHashMap<String, Object>();
  private final List<StructureChangeListener> _listeners =
    new CopyOnWriteArrayList<StructureChangeListener>();

  protected HashStructure()
  {
  }

  public static HashStructure newInstance()
  {
    return new HashStructure();
  }

  public synchronized Object getObject(String key)
  {
    return _map.get(key);
  }

  public void putObject(String key, Object value)
  {
    synchronized (this)
    {
      if (value == null)
        _map.remove(key);
      else
        _map.put(key, value);
    }
    StructureChangeEvent e = new StructureChangeEvent(this);
    for (StructureChangeListener l : _listeners)
      l.structureValuesChanged(e);
  }

  public String getString(String key)
  {
    return getString(key, null);
  }

  public String getString(String key, String defaultValue)
  {
    Object o = getObject(key);
    return o == null ? defaultValue : o.toString();
  }

  public void putString(String key, String value)
  {
    putObject(key, value);
  }

  // The value is stored as given, whatever the flag.
  public void putString(String key, String value, boolean flag)
  {
    putObject(key, value);
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    Object o = getObject(key);
    return o == null ? defaultValue : Boolean.parseBoolean(o.toString());
  }

  public void putBoolean(String key, boolean value)
  {
    putObject(key, Boolean.valueOf(value));
  }

  public int getInt(String key)
  {
    return getInt(key, 0);
  }

  public int getInt(String key, int defaultValue)
  {
    Object o = getObject(key);
    if (o == null)
      return defaultValue;
    try
    {
      return Integer.parseInt(o.toString());
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  public void putInt(String key, int value)
  {
    putObject(key, Integer.valueOf(value));
  }

  public synchronized HashStructure getHashStructure(String key)
  {
    Object o = _map.get(key);
    return o instanceof HashStructure ? (HashStructure) o : null;
  }

  public synchronized HashStructure getOrCreateHashStructure(String key)
  {
    HashStructure h = getHashStructure(key);
    if (h == null)
    {
      h = newInstance();
      _map.put(key, h);
    }
    return h;
  }

  // Makes the target hold a copy of what this map holds (nested maps and lists copied too).
  public void copyTo(HashStructure target)
  {
    if (target == this)
      return;
    Map<String, Object> copy = new LinkedHashMap<String, Object>();
    synchronized (this)
    {
      for (Map.Entry<String, Object> e : _map.entrySet())
      {
        Object v = e.getValue();
        if (v instanceof HashStructure)
        {
          HashStructure h = newInstance();
          ((HashStructure) v).copyTo(h);
          v = h;
        }
        else if (v instanceof List)
          v = new ArrayList<Object>((List<?>) v);
        copy.put(e.getKey(), v);
      }
    }
    synchronized (target)
    {
      target._map.clear();
      target._map.putAll(copy);
    }
    StructureChangeEvent e = new StructureChangeEvent(target);
    for (StructureChangeListener l : target._listeners)
      l.structureValuesChanged(e);
  }

  // The keys, in the order they were first put.
  public synchronized List<String> getNames()
  {
    return new ArrayList<String>(_map.keySet());
  }

  // What the map holds, as text ({key=value, ...}, nested maps likewise).
  public synchronized String toString()
  {
    return _map.toString();
  }

  public void addStructureChangeListener(StructureChangeListener l)
  {
    _listeners.add(l);
  }

  public void removeStructureChangeListener(StructureChangeListener l)
  {
    _listeners.remove(l);
  }
}
