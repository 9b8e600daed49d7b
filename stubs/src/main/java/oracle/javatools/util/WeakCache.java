// Stand-in for the IDE's weak-keyed cache.
package oracle.javatools.util;

import java.util.Map;
import java.util.WeakHashMap;

public class WeakCache<T, U>
{
  private final Map<T, U> _map = new WeakHashMap<T, U>();

  public synchronized U get(Object key)
  {
    return _map.get(key);
  }

  public synchronized U put(T key, U value)
  {
    return _map.put(key, value);
  }

  public synchronized U remove(Object key)
  {
    return _map.remove(key);
  }
}
