// Stand-in for the IDE's per-project dependency settings.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DependencyConfiguration
{
  private static final Map<Project, DependencyConfiguration> _instances = new WeakHashMap<Project, DependencyConfiguration>();

  private final List<Dependable> _dependencies = new ArrayList<Dependable>();

  public static synchronized DependencyConfiguration getInstance(Project project)
  {
    DependencyConfiguration c = _instances.get(project);
    if (c == null)
    {
      c = new DependencyConfiguration();
      _instances.put(project, c);
    }
    return c;
  }

  public void addDependency(Dependable dependency)
  {
    _dependencies.add(dependency);
  }

  public List<Dependable> getDependencies()
  {
    return _dependencies;
  }
}
