// Stand-in for the IDE's EditorManager.
package oracle.ide.editor;

public class EditorManager
{
}
