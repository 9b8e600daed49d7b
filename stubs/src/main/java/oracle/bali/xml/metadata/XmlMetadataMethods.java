// Stand-in for the IDE's XmlMetadataMethods.
package oracle.bali.xml.metadata;

public class XmlMetadataMethods
{
}
