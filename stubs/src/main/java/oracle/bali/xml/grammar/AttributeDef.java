// Stand-in for the IDE's AttributeDef.
package oracle.bali.xml.grammar;

public interface AttributeDef
{
}
