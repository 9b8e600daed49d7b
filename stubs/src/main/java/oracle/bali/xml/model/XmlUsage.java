// Stand-in for the IDE's XmlUsage.
package oracle.bali.xml.model;

public class XmlUsage
{
}
