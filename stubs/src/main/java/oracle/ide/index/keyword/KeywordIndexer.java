// Stand-in for the IDE's KeywordIndexer.
package oracle.ide.index.keyword;

public class KeywordIndexer
{
}
