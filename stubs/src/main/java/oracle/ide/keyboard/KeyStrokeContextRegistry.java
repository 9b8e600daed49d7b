// Stand-in for the IDE's registry of keystroke contexts by name.
package oracle.ide.keyboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KeyStrokeContextRegistry
{
  private final Map<String, KeyStrokeContext> _contexts = new LinkedHashMap<String, KeyStrokeContext>();

  public synchronized void addContext(KeyStrokeContext context)
  {
    _contexts.put(context.getName(), context);
  }

  public synchronized void removeContext(KeyStrokeContext context)
  {
    _contexts.remove(context.getName());
  }

  // The context registered under the name, or null.
  public synchronized KeyStrokeContext getContext(String name)
  {
    return _contexts.get(name);
  }

  public synchronized List<KeyStrokeContext> getContexts()
  {
    return new ArrayList<KeyStrokeContext>(_contexts.values());
  }
}
