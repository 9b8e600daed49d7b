// Stand-in for the IDE's IdeAdapter.
package oracle.ide;

public class IdeAdapter
{
}
