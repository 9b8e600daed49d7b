// Stand-in for the IDE's AddinManager.
package oracle.ide;

public class AddinManager
{
}
