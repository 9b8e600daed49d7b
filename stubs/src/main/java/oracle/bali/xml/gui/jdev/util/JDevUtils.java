// Stand-in for the IDE's JDevUtils.
package oracle.bali.xml.gui.jdev.util;

public class JDevUtils
{
}
