// Stand-in for the IDE's CenterLayout.
package oracle.javatools.ui.layout;

public class CenterLayout
{
}
