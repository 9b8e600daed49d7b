// Stand-in for the IDE's XmlView.
package oracle.bali.xml.model;

public class XmlView
{
}
