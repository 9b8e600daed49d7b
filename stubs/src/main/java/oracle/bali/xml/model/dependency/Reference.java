// Stand-in for the IDE's Reference.
package oracle.bali.xml.model.dependency;

public class Reference
{
}
