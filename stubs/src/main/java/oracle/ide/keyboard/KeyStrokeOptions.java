// Stand-in for the IDE's keyboard options: the global key map and each context's local key map.
package oracle.ide.keyboard;

import java.util.HashMap;
import java.util.Map;

public class KeyStrokeOptions
{
  private final KeyStrokeMap _globalMap = new KeyStrokeMap();
  private final Map<String, KeyStrokeMap> _localMaps = new HashMap<String, KeyStrokeMap>();

  public KeyStrokeMap getGlobalKeyMap()
  {
    return _globalMap;
  }

  // The context's local map, starting from the context's defaults the first time it is asked for.
  public synchronized KeyStrokeMap getLocalKeyMap(KeyStrokeContext context)
  {
    KeyStrokeMap map = _localMaps.get(context.getName());
    if (map == null)
    {
      map = new KeyStrokeMap();
      map.putAll(context.getDefaultKeyMap());
      _localMaps.put(context.getName(), map);
    }
    return map;
  }
}
