// Stand-in for the IDE's IndexManager.
package oracle.ide.index;

public class IndexManager
{
}
