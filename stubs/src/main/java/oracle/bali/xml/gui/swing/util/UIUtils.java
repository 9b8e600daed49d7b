// Stand-in for the IDE's UIUtils.
package oracle.bali.xml.gui.swing.util;

public class UIUtils
{
}
