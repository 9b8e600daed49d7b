// Stand-in for the IDE's StructuredMetadataBean.
package oracle.bali.xml.metadata.structured;

public class StructuredMetadataBean
{
}
