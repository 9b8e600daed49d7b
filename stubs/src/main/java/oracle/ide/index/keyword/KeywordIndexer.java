// Stand-in for the IDE's keyword indexer, registered for the node types whose words are indexed.
package oracle.ide.index.keyword;

public class KeywordIndexer
{
  public KeywordIndexer()
  {
  }
}
