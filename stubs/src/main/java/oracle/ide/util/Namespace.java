// Stand-in for the IDE's namespace: the named data a wizard's pages share.
package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

public class Namespace
{
  private final Map<String, Object> _data;

  public Namespace()
  {
    _data = new HashMap<String, Object>();
  }

  /** A namespace sharing the data of the given one. */
  public Namespace(Namespace shared)
  {
    _data = shared != null ? shared._data : new HashMap<String, Object>();
  }

  public Object get(String key)
  {
    synchronized (_data)
    {
      return _data.get(key);
    }
  }

  public Object find(String key)
  {
    return get(key);
  }

  public void put(String key, Object value)
  {
    synchronized (_data)
    {
      _data.put(key, value);
    }
  }

  public void findAndReplace(String key, Object value)
  {
    put(key, value);
  }

  public void findAndReplace(String key, boolean value)
  {
    put(key, Boolean.valueOf(value));
  }

  public Object remove(String key)
  {
    synchronized (_data)
    {
      return _data.remove(key);
    }
  }

  public boolean contains(String key)
  {
    synchronized (_data)
    {
      return _data.containsKey(key);
    }
  }
}
