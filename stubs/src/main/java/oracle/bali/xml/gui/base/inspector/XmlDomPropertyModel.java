// Stand-in for the IDE's XmlDomPropertyModel.
package oracle.bali.xml.gui.base.inspector;

public class XmlDomPropertyModel
{
}
