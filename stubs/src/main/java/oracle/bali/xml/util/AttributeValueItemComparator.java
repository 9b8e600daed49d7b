// Stand-in for the IDE's AttributeValueItemComparator.
package oracle.bali.xml.util;

public class AttributeValueItemComparator
{
}
