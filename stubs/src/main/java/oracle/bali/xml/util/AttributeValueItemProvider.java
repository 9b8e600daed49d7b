// Stand-in for the IDE's AttributeValueItemProvider.
package oracle.bali.xml.util;

public interface AttributeValueItemProvider
{
}
