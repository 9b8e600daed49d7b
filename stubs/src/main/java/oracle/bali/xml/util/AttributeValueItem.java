// Stand-in for the IDE's AttributeValueItem.
package oracle.bali.xml.util;

public interface AttributeValueItem
{
}
