// Stand-in for the IDE's AttributeValueItemRenderer.
package oracle.bali.xml.gui.base.inspector;

public class AttributeValueItemRenderer
{
}
