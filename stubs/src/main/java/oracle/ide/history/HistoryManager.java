// Stand-in for the IDE's local-history manager.
package oracle.ide.history;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoryManager
{
  private static final HistoryManager INSTANCE = new HistoryManager();

  private final Map<Class, List<Class>> _historians = new LinkedHashMap<Class, List<Class>>();

  public static HistoryManager getHistoryManager()
  {
    return INSTANCE;
  }

  public synchronized void registerHistorian(Class historianClass, Class nodeClass)
  {
    List<Class> list = _historians.get(nodeClass);
    if (list == null)
    {
      list = new ArrayList<Class>();
      _historians.put(nodeClass, list);
    }
    if (!list.contains(historianClass))
    {
      list.add(historianClass);
    }
  }

  public synchronized List<Class> getHistorians(Class nodeClass)
  {
    List<Class> list = _historians.get(nodeClass);
    return list == null ? Collections.<Class>emptyList() : new ArrayList<Class>(list);
  }
}
