// Stand-in for the IDE's design-time cache: values the wizards remember between runs.
package oracle.ide.config;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory map in which getBoolean gives the default unless a Boolean is stored, and getString
 * gives any stored value's toString.
 */
public class DTCache
{
  private final Map<String, Object> _data = new HashMap<String, Object>();

  public synchronized String getString(String key)
  {
    Object o = _data.get(key);
    return o != null ? o.toString() : null;
  }

  public synchronized void putString(String key, String value)
  {
    _data.put(key, value);
  }

  public synchronized boolean getBoolean(String key, boolean defaultValue)
  {
    Object o = _data.get(key);
    return o instanceof Boolean ? (Boolean) o : defaultValue;
  }

  public synchronized void putBoolean(String key, Boolean value)
  {
    _data.put(key, value);
  }

  public synchronized Object getData(String key)
  {
    return _data.get(key);
  }

  public synchronized void putData(String key, Object value)
  {
    _data.put(key, value);
  }
}
