// Stand-in for the IDE's validation context: the features set for a validation.
package oracle.bali.xml.validator;

import java.util.HashMap;
import java.util.Map;

public class ValidationContext
{
  private final Map<String, Boolean> _features = new HashMap<String, Boolean>();

  public void setFeature(String name, boolean value)
  {
    _features.put(name, value);
  }

  public boolean getFeature(String name)
  {
    Boolean b = _features.get(name);
    return b != null && b;
  }
}
