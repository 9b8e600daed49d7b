// Stand-in for the IDE's QueryCriteria.
package oracle.ide.index;

public class QueryCriteria
{
}
