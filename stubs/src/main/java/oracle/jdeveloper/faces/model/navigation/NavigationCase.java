// Stand-in for the IDE's NavigationCase.
package oracle.jdeveloper.faces.model.navigation;

public class NavigationCase
{
}
