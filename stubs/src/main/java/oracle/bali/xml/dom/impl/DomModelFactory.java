// Stand-in for the IDE's factory of DOM models: hands out the implementation behind a DOM model.
package oracle.bali.xml.dom.impl;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.bali.xml.dom.DomModel;

public class DomModelFactory
{
  private static final Map<DomModel, DomModelPlugin> _sPlugins = new WeakHashMap<DomModel, DomModelPlugin>();

  private DomModelFactory()
  {
  }

  /** The implementation registered for the DOM model, else a plain one over it. */
  public static synchronized DomModelPlugin getDomModelPlugin(DomModel domModel)
  {
    if (domModel == null)
      return null;
    DomModelPlugin plugin = _sPlugins.get(domModel);
    if (plugin == null)
    {
      plugin = new DomModelPlugin(domModel);
      _sPlugins.put(domModel, plugin);
    }
    return plugin;
  }

  public static synchronized void registerDomModelPlugin(DomModel domModel, DomModelPlugin plugin)
  {
    _sPlugins.put(domModel, plugin);
  }
}
