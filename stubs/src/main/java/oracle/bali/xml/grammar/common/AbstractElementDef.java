// Stand-in for the IDE's AbstractElementDef.
package oracle.bali.xml.grammar.common;

public class AbstractElementDef
{
}
