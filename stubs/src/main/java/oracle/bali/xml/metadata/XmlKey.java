// Stand-in for the IDE's XmlKey.
package oracle.bali.xml.metadata;

public class XmlKey
{
}
