// Stand-in for the IDE's NavigationRule.
package oracle.jdeveloper.faces.model.navigation;

public class NavigationRule
{
}
