// Stand-in for the IDE's XML context with GUIs: keeps the registered GUI factories, the GUI made
// for each usage and the active GUI.
package oracle.bali.xml.gui;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

public class GuiXmlContext extends XmlContext
{
  public GuiXmlContext()
  {
    super();
  }

  public GuiXmlContext(URL url)
  {
    super(url);
  }

  /**
   * Factories are asked in the order they were registered: the first that makes a GUI wins.
   */
  public void registerGuiFactory(XmlGuiFactory factory)
  {
    synchronized (_factories)
    {
      if (factory != null && !_factories.contains(factory))
        _factories.add(factory);
    }
  }

  /**
   * The GUI of the usage, made on first request by the registered factories (over the context's
   * view of that usage).
   */
  public XmlGui getGui(XmlUsage usage)
  {
    if (usage == null)
      return null;
    synchronized (_guis)
    {
      XmlGui gui = _guis.get(usage);
      if (gui != null)
        return gui;
    }
    XmlView view = getView(usage);
    XmlGui gui = null;
    List<XmlGuiFactory> factories;
    synchronized (_factories)
    {
      factories = new ArrayList<XmlGuiFactory>(_factories);
    }
    for (XmlGuiFactory f : factories)
    {
      gui = f.createGui(view, usage);
      if (gui != null)
        break;
    }
    if (gui == null)
      gui = createDefaultGui(view, usage);
    if (gui == null)
      return null;
    synchronized (_guis)
    {
      XmlGui existing = _guis.get(usage);
      if (existing != null)
      {
        gui.dispose();
        return existing;
      }
      _guis.put(usage, gui);
    }
    return gui;
  }

  /**
   * The GUI already made for the usage, or null; makes none.
   */
  public XmlGui getExistingGui(XmlUsage usage)
  {
    synchronized (_guis)
    {
      return _guis.get(usage);
    }
  }

  /**
   * The GUI made for a usage no registered factory serves; none at this level.
   */
  protected XmlGui createDefaultGui(XmlView view, XmlUsage usage)
  {
    return null;
  }

  public void acquireActiveGui(XmlGui gui)
  {
    if (gui == null)
      return;
    _activeGui = gui;
    if (gui.getView() != null)
      setActiveView(gui.getView());
  }

  public void releaseActiveGui(XmlGui gui)
  {
    if (gui != null && _activeGui == gui)
      _activeGui = null;
  }

  public XmlGui getActiveGui()
  {
    return _activeGui;
  }

  public void dispose()
  {
    List<XmlGui> guis;
    synchronized (_guis)
    {
      guis = new ArrayList<XmlGui>(_guis.values());
      _guis.clear();
    }
    for (XmlGui gui : guis)
      gui.dispose();
    _activeGui = null;
    super.dispose();
  }

  private final List<XmlGuiFactory> _factories = new ArrayList<XmlGuiFactory>();
  private final Map<XmlUsage, XmlGui> _guis = new LinkedHashMap<XmlUsage, XmlGui>();
  private volatile XmlGui _activeGui;
}
