// Stand-in for the IDE's StatusBar.
package oracle.ide.controls;

public class StatusBar
{
}
