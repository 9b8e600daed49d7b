// Stand-in for the IDE's NavigationPoint.
package oracle.ide.navigation;

public class NavigationPoint
{
}
