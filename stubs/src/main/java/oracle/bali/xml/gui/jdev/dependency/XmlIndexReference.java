// Stand-in for the IDE's XmlIndexReference.
package oracle.bali.xml.gui.jdev.dependency;

public class XmlIndexReference
{
}
