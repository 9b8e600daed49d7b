// Stand-in for the IDE's ElementDef.
package oracle.bali.xml.grammar;

public interface ElementDef
{
}
