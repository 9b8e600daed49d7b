// Stand-in for the IDE's NavigatorWindow.
package oracle.ide.navigator;

public class NavigatorWindow
{
}
