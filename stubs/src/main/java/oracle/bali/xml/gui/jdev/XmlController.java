// Stand-in for the IDE's XmlController.
package oracle.bali.xml.gui.jdev;

public class XmlController
{
}
