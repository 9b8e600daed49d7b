// Stand-in for the IDE's map keyed by int.
package oracle.ide.util;

import java.util.HashMap;

public class IntHashMap<T>
{
  private final HashMap<Integer, T> _map;

  public IntHashMap()
  {
    _map = new HashMap<Integer, T>();
  }

  public IntHashMap(int capacity)
  {
    _map = new HashMap<Integer, T>(capacity);
  }

  public T get(int key)
  {
    return _map.get(key);
  }

  public T put(int key, T value)
  {
    return _map.put(key, value);
  }

  public T remove(int key)
  {
    return _map.remove(key);
  }

  public boolean containsKey(int key)
  {
    return _map.containsKey(key);
  }

  public int size()
  {
    return _map.size();
  }
}
