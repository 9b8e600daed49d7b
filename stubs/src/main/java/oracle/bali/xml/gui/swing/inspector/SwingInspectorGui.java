// Stand-in for the IDE's SwingInspectorGui.
package oracle.bali.xml.gui.swing.inspector;

public class SwingInspectorGui
{
}
