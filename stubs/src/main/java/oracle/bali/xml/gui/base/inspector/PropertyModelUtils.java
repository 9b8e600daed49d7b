// Stand-in for the IDE's PropertyModelUtils.
package oracle.bali.xml.gui.base.inspector;

public class PropertyModelUtils
{
}
