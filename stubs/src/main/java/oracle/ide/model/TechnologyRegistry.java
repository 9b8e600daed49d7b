// Stand-in for the IDE's registry of technologies.
package oracle.ide.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class TechnologyRegistry
{
  private static final TechnologyRegistry _instance = new TechnologyRegistry();

  private final Map<String, TechId> _techs = new LinkedHashMap<String, TechId>();

  public static TechnologyRegistry getInstance()
  {
    return _instance;
  }

  public synchronized TechId registerTechnology(String key, String name, String description)
  {
    TechId id = new TechId(key, name, description);
    _techs.put(key, id);
    return id;
  }

  public synchronized TechId getTechId(String key)
  {
    return _techs.get(key);
  }
}
