// Stand-in for the IDE's PropertyRowColumnUtils.
package oracle.bali.xml.gui.base.inspector;

public class PropertyRowColumnUtils
{
}
