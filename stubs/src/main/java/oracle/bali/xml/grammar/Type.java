// Stand-in for the IDE's Type.
package oracle.bali.xml.grammar;

public class Type
{
}
