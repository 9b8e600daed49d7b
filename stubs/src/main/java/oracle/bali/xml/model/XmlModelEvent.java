// Stand-in for the IDE's XmlModelEvent.
package oracle.bali.xml.model;

public class XmlModelEvent
{
}
