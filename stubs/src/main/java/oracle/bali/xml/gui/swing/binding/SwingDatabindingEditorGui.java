// Stand-in for the IDE's SwingDatabindingEditorGui.
package oracle.bali.xml.gui.swing.binding;

public class SwingDatabindingEditorGui
{
}
