// Stand-in for the IDE's NavigationManager.
package oracle.ide.navigation;

public class NavigationManager
{
}
