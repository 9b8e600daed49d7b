// Stand-in for the IDE's ExplorerWindow.
package oracle.ide.explorer;

public class ExplorerWindow
{
}
