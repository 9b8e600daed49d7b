// Stand-in for the IDE's registry of project technology listeners; it fires to the listeners of a technology.
package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Project;

public class JProjectTechnologyNotifier
{
  private static final Map<String, List<JProjectTechnologyAdapter>> LISTENERS =
    new HashMap<String, List<JProjectTechnologyAdapter>>();

  private JProjectTechnologyNotifier()
  {
  }

  public static void registerTechnologyListener(String technology, JProjectTechnologyAdapter listener)
  {
    synchronized (LISTENERS)
    {
      List<JProjectTechnologyAdapter> list = LISTENERS.get(technology);
      if (list == null)
      {
        list = new ArrayList<JProjectTechnologyAdapter>();
        LISTENERS.put(technology, list);
      }
      list.add(listener);
    }
  }

  public static List<JProjectTechnologyAdapter> getTechnologyListeners(String technology)
  {
    synchronized (LISTENERS)
    {
      List<JProjectTechnologyAdapter> list = LISTENERS.get(technology);
      return list != null ? new ArrayList<JProjectTechnologyAdapter>(list) : new ArrayList<JProjectTechnologyAdapter>();
    }
  }

  public static void fireTechnologyAdded(Project project, String technology)
  {
    JProjectTechnologyEvent event = new JProjectTechnologyEvent(project, technology);
    for (JProjectTechnologyAdapter listener : getTechnologyListeners(technology))
    {
      listener.technologyAdded(event);
    }
  }
}
