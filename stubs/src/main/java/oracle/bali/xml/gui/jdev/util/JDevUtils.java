// Stand-in for the IDE's helpers for XML contexts of document nodes.
package oracle.bali.xml.gui.jdev.util;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlUsage;

public final class JDevUtils
{
  private JDevUtils()
  {
  }

  /**
   * The status bar GUI of the context; made only when asked to.
   */
  public static XmlGui getStatusGui(JDevXmlContext context, boolean createIfNeeded)
  {
    if (context == null)
      return null;
    return createIfNeeded ? context.getGui(XmlUsage.STATUS_BAR) :
           context.getExistingGui(XmlUsage.STATUS_BAR);
  }
}
