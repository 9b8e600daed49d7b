// Stand-in for the IDE's DomRange.
package oracle.bali.xml.dom.position;

public class DomRange
{
}
