// Stand-in for the IDE's index query criteria: named criteria and their values.
package oracle.ide.index;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class QueryCriteria
{
  private final Map<String, String> _criteria = new LinkedHashMap<String, String>();

  public QueryCriteria()
  {
  }

  public void put(String name, String value)
  {
    _criteria.put(name, value);
  }

  public String get(String name)
  {
    return _criteria.get(name);
  }

  public Set<String> keySet()
  {
    return _criteria.keySet();
  }

  public String toString()
  {
    return _criteria.toString();
  }
}
