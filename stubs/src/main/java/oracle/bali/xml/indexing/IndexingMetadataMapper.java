// Stand-in for the IDE's IndexingMetadataMapper.
package oracle.bali.xml.indexing;

public interface IndexingMetadataMapper
{
}
