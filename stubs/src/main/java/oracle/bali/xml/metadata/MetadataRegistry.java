// Stand-in for the IDE's MetadataRegistry.
package oracle.bali.xml.metadata;

public class MetadataRegistry
{
}
