// Stand-in for the IDE's XmlMetadataResolver.
package oracle.bali.xml.model;

public class XmlMetadataResolver
{
}
