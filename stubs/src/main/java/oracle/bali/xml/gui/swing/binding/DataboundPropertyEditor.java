// Stand-in for the IDE's DataboundPropertyEditor.
package oracle.bali.xml.gui.swing.binding;

public class DataboundPropertyEditor
{
}
