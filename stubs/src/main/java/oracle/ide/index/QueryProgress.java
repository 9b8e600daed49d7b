// Stand-in for the IDE's QueryProgress.
package oracle.ide.index;

public class QueryProgress
{
}
