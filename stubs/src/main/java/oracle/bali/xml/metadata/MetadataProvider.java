// Stand-in for the IDE's MetadataProvider.
package oracle.bali.xml.metadata;

public interface MetadataProvider
{
}
