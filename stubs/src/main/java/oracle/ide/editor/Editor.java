// Stand-in for the IDE's Editor.
package oracle.ide.editor;

public class Editor
{
}
