// Stand-in for the IDE's XmlMetadataConstants.
package oracle.bali.xml.metadata;

public class XmlMetadataConstants
{
}
