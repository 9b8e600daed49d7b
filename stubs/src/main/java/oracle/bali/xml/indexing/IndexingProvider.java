// Stand-in for the IDE's IndexingProvider.
package oracle.bali.xml.indexing;

public class IndexingProvider
{
}
