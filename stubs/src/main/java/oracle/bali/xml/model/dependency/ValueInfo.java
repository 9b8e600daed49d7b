// Stand-in for the IDE's ValueInfo.
package oracle.bali.xml.model.dependency;

public class ValueInfo
{
}
