// Stand-in for the IDE's Explorer.
package oracle.ide.explorer;

public class Explorer
{
}
