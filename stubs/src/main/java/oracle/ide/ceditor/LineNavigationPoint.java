// Stand-in for the IDE's LineNavigationPoint.
package oracle.ide.ceditor;

public class LineNavigationPoint
{
}
