// Stand-in for the IDE's Declaration.
package oracle.bali.xml.model.dependency;

public class Declaration
{
}
