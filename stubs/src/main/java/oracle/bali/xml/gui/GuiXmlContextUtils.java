// Stand-in for the IDE's GuiXmlContextUtils.
package oracle.bali.xml.gui;

public class GuiXmlContextUtils
{
}
