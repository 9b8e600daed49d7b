// Stand-in for the IDE's JDevXmlCodeEditorGui.
package oracle.bali.xml.gui.jdev.ceditor;

public class JDevXmlCodeEditorGui
{
}
