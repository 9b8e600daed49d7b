// Stand-in for the IDE's ExplorerManager.
package oracle.ide.explorer;

public class ExplorerManager
{
}
