// Stand-in for the IDE's NavigatorManager.
package oracle.ide.navigator;

public class NavigatorManager
{
}
