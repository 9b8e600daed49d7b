// Stand-in for the IDE's JDevExplorerGui.
package oracle.bali.xml.gui.jdev.explorer;

public class JDevExplorerGui
{
}
