// Stand-in for the IDE's BasicEditorPane.
package oracle.javatools.editor;

public class BasicEditorPane
{
}
