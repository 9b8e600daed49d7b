// Stand-in for the IDE's BaseInspectorGui.
package oracle.bali.xml.gui.base.inspector;

public class BaseInspectorGui
{
}
