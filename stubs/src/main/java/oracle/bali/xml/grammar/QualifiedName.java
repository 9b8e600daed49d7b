// Stand-in for the IDE's QualifiedName.
package oracle.bali.xml.grammar;

public class QualifiedName
{
}
