// Stand-in for the IDE's DomPosition.
package oracle.bali.xml.dom.position;

public class DomPosition
{
}
