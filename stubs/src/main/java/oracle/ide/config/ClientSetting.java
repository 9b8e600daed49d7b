// Stand-in for the IDE's per-extension client settings: named data kept by extension id.
package oracle.ide.config;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared setting per id, kept for the program's life, each holding its own key-value map.
 */
public class ClientSetting
{
  public static final String NAMESPACE_URI = "http://xmlns.oracle.com/ide/client-settings";

  private static final Map<String, ClientSetting> _settings = new HashMap<String, ClientSetting>();

  private final String _id;
  private final Map<String, Object> _data = new HashMap<String, Object>();

  private ClientSetting(String id)
  {
    _id = id;
  }

  public static synchronized ClientSetting findOrCreate(String id)
  {
    ClientSetting s = _settings.get(id);
    if (s == null)
    {
      s = new ClientSetting(id);
      _settings.put(id, s);
    }
    return s;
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
