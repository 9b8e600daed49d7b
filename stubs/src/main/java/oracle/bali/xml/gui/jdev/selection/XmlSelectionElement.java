// Stand-in for the IDE's XmlSelectionElement.
package oracle.bali.xml.gui.jdev.selection;

public class XmlSelectionElement
{
}
