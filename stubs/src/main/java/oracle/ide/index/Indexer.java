// Stand-in for the IDE's file indexer: registered by class for a node type, it reads one file's text
// and records with the dependency manager what the file declares and refers to.
package oracle.ide.index;

public abstract class Indexer
{
  public abstract void index(IndexingContext context, String text);
}
