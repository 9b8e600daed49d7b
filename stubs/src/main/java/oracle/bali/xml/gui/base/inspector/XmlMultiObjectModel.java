// Stand-in for the IDE's XmlMultiObjectModel.
package oracle.bali.xml.gui.base.inspector;

public class XmlMultiObjectModel
{
}
