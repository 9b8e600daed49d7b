// Stand-in for the IDE's set of technology keys a project uses.
package oracle.ide.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class TechnologyScope
{
  private final Set<String> _keys = new LinkedHashSet<String>();

  public String[] getTechnologyKeys()
  {
    return _keys.toArray(new String[0]);
  }

  public void setTechnologyKeys(String[] keys)
  {
    _keys.clear();
    addTechnologyKeys(keys);
  }

  public void addTechnologyKeys(String[] keys)
  {
    if (keys != null)
    {
      for (String k : keys)
      {
        _keys.add(k);
      }
    }
  }

  public boolean contains(String key)
  {
    return _keys.contains(key);
  }

  public boolean contains(TechId id)
  {
    return id != null && _keys.contains(id.getKey());
  }

  public boolean isEmpty()
  {
    return _keys.isEmpty();
  }
}
