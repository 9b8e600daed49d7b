// Stand-in for the IDE's MultiMapAdapter.
package oracle.ide.keyboard;

public class MultiMapAdapter
{
}
