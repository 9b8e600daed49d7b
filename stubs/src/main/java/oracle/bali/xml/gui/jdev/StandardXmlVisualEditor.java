// Stand-in for the IDE's StandardXmlVisualEditor.
package oracle.bali.xml.gui.jdev;

public class StandardXmlVisualEditor
{
}
