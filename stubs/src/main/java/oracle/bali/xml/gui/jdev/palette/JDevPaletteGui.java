// Stand-in for the IDE's JDevPaletteGui.
package oracle.bali.xml.gui.jdev.palette;

public class JDevPaletteGui
{
}
