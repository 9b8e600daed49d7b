// Stand-in for the IDE's controller of the views of one XML usage.
package oracle.bali.xml.gui.jdev;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.model.XmlUsage;
import oracle.ide.controller.Controller;

public class XmlController implements Controller
{
  protected XmlController(XmlUsage usage)
  {
    _usage = usage;
  }

  public static synchronized XmlController getXmlController(XmlUsage usage)
  {
    XmlController c = _CONTROLLERS.get(usage);
    if (c == null)
    {
      c = new XmlController(usage);
      _CONTROLLERS.put(usage, c);
    }
    return c;
  }

  public XmlUsage getXmlUsage()
  {
    return _usage;
  }

  private final XmlUsage _usage;
  private static final Map<XmlUsage, XmlController> _CONTROLLERS =
    new HashMap<XmlUsage, XmlController>();
}
