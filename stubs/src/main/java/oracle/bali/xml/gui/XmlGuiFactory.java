// Stand-in for the IDE's XmlGuiFactory.
package oracle.bali.xml.gui;

public class XmlGuiFactory
{
}
