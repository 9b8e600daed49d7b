// Stand-in for the IDE's ComplexType.
package oracle.bali.xml.grammar;

public interface ComplexType
{
}
