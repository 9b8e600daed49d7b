// Stand-in for the IDE's SimpleXmlMetadataProvider.
package oracle.bali.xml.metadata;

public class SimpleXmlMetadataProvider
{
}
