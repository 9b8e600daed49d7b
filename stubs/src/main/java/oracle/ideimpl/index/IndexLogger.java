// Stand-in for the IDE's IndexLogger.
package oracle.ideimpl.index;

public class IndexLogger
{
}
