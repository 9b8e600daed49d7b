// Stand-in for the IDE's FixedAttributeElementDefProvider.
package oracle.bali.xml.grammar;

public interface FixedAttributeElementDefProvider
{
}
