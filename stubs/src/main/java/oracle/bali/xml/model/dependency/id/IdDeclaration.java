// Stand-in for the IDE's IdDeclaration.
package oracle.bali.xml.model.dependency.id;

public class IdDeclaration
{
}
