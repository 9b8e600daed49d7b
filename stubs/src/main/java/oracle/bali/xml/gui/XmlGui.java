// Stand-in for the IDE's XmlGui.
package oracle.bali.xml.gui;

public class XmlGui
{
}
