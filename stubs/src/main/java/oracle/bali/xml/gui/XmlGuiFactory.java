// Stand-in for the IDE's XML GUI factory: makes the GUI of a usage over a view.
package oracle.bali.xml.gui;

import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

public class XmlGuiFactory
{
  public XmlGuiFactory()
  {
  }

  /**
   * The GUI for the usage, or null when this factory has none.
   */
  public XmlGui createGui(XmlView view, XmlUsage usage)
  {
    return null;
  }
}
