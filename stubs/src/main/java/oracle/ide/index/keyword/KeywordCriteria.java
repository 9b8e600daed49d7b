// Stand-in for the IDE's KeywordCriteria.
package oracle.ide.index.keyword;

public class KeywordCriteria
{
}
