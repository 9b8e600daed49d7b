// Stand-in for the IDE's XmlContext.
package oracle.bali.xml.model;

public class XmlContext
{
}
