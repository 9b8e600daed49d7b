// Stand-in for the IDE's per-project technology scope settings.
package oracle.ide.model;

import java.util.Map;
import java.util.WeakHashMap;

public class TechnologyScopeConfiguration
{
  private static final Map<Project, TechnologyScopeConfiguration> _instances = new WeakHashMap<Project, TechnologyScopeConfiguration>();

  private TechnologyScope _scope = new TechnologyScope();

  public static synchronized TechnologyScopeConfiguration getInstance(Project project)
  {
    TechnologyScopeConfiguration c = _instances.get(project);
    if (c == null)
    {
      c = new TechnologyScopeConfiguration();
      _instances.put(project, c);
    }
    return c;
  }

  public TechnologyScope getTechnologyScope()
  {
    return _scope;
  }

  public void setTechnologyScope(TechnologyScope scope)
  {
    _scope = scope != null ? scope : new TechnologyScope();
  }

  public void updateTechnologyScope(String[] keys)
  {
    _scope.addTechnologyKeys(keys);
  }
}
