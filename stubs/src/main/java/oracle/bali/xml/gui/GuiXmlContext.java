// Stand-in for the IDE's GuiXmlContext.
package oracle.bali.xml.gui;

public class GuiXmlContext
{
}
