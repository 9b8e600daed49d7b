// Stand-in for the IDE's SimpleType.
package oracle.bali.xml.grammar;

public class SimpleType
{
}
