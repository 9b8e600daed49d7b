// Stand-in for the IDE's debugger, holding the registered smart data providers.
package oracle.ide.runner;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Node;

public class Debugger
{
  private static final Debugger INSTANCE = new Debugger();

  private final List<SmartDataProvider> _providers = new ArrayList<SmartDataProvider>();

  public static Debugger getDebugger()
  {
    return INSTANCE;
  }

  public synchronized void addSmartDataProvider(SmartDataProvider provider)
  {
    if (provider != null && !_providers.contains(provider))
    {
      _providers.add(provider);
    }
  }

  public synchronized void removeSmartDataProvider(SmartDataProvider provider)
  {
    _providers.remove(provider);
  }

  public synchronized List<SmartDataProvider> getSmartDataProviders()
  {
    return new ArrayList<SmartDataProvider>(_providers);
  }

  // The first provider that understands the node, or null.
  public synchronized SmartDataProvider getSmartDataProvider(Node node)
  {
    for (SmartDataProvider p : _providers)
    {
      if (p.canUnderstand(node))
      {
        return p;
      }
    }
    return null;
  }
}
