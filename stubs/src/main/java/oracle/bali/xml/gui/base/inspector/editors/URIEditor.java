// Stand-in for the IDE's URIEditor.
package oracle.bali.xml.gui.base.inspector.editors;

public class URIEditor
{
}
