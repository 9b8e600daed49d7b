// Stand-in for the IDE's SpacerIcon.
package oracle.bali.xml.gui.swing.inspector;

public class SpacerIcon
{
}
