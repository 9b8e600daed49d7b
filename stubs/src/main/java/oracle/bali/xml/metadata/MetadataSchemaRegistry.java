// Stand-in for the IDE's MetadataSchemaRegistry.
package oracle.bali.xml.metadata;

public class MetadataSchemaRegistry
{
}
