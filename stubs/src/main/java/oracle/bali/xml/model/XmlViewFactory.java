// Stand-in for the IDE's XmlViewFactory.
package oracle.bali.xml.model;

public class XmlViewFactory
{
}
