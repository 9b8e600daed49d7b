// Stand-in for the IDE's IndexingFactory.
package oracle.bali.xml.indexing;

public interface IndexingFactory
{
}
