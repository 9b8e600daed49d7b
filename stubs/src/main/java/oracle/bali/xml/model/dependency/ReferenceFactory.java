// Stand-in for the IDE's ReferenceFactory.
package oracle.bali.xml.model.dependency;

public class ReferenceFactory
{
}
