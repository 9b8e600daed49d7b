// Stand-in for the IDE's PaneLayout.
package oracle.jdeveloper.layout;

public class PaneLayout
{
}
