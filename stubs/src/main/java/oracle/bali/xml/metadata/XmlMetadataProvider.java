// Stand-in for the IDE's XmlMetadataProvider.
package oracle.bali.xml.metadata;

public class XmlMetadataProvider
{
}
