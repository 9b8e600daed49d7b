// Stand-in for the IDE's XmlModelAdapter.
package oracle.bali.xml.model.event;

public class XmlModelAdapter
{
}
