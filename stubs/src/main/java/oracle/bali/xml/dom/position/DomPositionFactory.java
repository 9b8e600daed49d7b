// Stand-in for the IDE's DomPositionFactory.
package oracle.bali.xml.dom.position;

public class DomPositionFactory
{
}
