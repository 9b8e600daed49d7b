// Stand-in for the IDE's JDevInspectorGui.
package oracle.bali.xml.gui.jdev.inspector;

public class JDevInspectorGui
{
}
