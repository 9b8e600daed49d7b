// Stand-in for the IDE's IndexingContext.
package oracle.ide.index;

public class IndexingContext
{
}
