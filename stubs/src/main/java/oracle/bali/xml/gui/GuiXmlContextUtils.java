// Stand-in for the IDE's helpers for XML contexts with GUIs.
package oracle.bali.xml.gui;

import oracle.bali.xml.model.XmlUsage;

public final class GuiXmlContextUtils
{
  private GuiXmlContextUtils()
  {
  }

  public static XmlGui getGui(GuiXmlContext context, XmlUsage usage)
  {
    return context == null ? null : context.getGui(usage);
  }
}
