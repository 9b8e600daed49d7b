// Stand-in for the IDE's EditorKeyStrokes.
package oracle.ide.ceditor.keymap;

public class EditorKeyStrokes
{
}
