// Stand-in for the IDE's IdReference.
package oracle.bali.xml.model.dependency.id;

public class IdReference
{
}
