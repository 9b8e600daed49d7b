// Stand-in for the IDE's JDevStatusBarGui.
package oracle.bali.xml.gui.jdev;

public class JDevStatusBarGui
{
}
