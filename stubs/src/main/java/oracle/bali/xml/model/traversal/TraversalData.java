// Stand-in for the IDE's data gathered by a model traversal, by key.
package oracle.bali.xml.model.traversal;

import java.util.HashMap;
import java.util.Map;

public class TraversalData
{
  protected final Map<String, Object> _data = new HashMap<String, Object>();

  public Object get(String key)
  {
    return _data.get(key);
  }

  public boolean containsKey(String key)
  {
    return _data.containsKey(key);
  }
}
