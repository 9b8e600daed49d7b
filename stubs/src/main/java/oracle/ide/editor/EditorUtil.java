// Stand-in for the IDE's EditorUtil.
package oracle.ide.editor;

public class EditorUtil
{
}
