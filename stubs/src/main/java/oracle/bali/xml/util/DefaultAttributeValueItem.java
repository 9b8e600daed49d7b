// Stand-in for the IDE's DefaultAttributeValueItem.
package oracle.bali.xml.util;

public class DefaultAttributeValueItem
{
}
