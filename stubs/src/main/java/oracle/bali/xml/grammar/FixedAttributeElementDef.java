// Stand-in for the IDE's FixedAttributeElementDef.
package oracle.bali.xml.grammar;

public interface FixedAttributeElementDef
{
}
