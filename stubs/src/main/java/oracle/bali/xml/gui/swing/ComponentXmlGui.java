// Stand-in for the IDE's ComponentXmlGui.
package oracle.bali.xml.gui.swing;

public interface ComponentXmlGui
{
}
