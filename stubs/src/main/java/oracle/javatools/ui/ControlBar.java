// Stand-in for the IDE's ControlBar.
package oracle.javatools.ui;

public class ControlBar
{
}
