// Stand-in for the IDE's state kept during one validation pass.
package oracle.bali.xml.validator;

import java.util.HashMap;
import java.util.Map;

public class PerValidationState
{
  private final Map<Object, Object> _values = new HashMap<Object, Object>();

  public Object get(Object key)
  {
    return _values.get(key);
  }

  public void put(Object key, Object value)
  {
    _values.put(key, value);
  }
}
