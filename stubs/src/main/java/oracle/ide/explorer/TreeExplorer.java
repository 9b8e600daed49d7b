// Stand-in for the IDE's TreeExplorer.
package oracle.ide.explorer;

public class TreeExplorer
{
}
