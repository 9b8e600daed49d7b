// Stand-in for the IDE's EditorFactory.
package oracle.ide.ceditor.keymap;

public class EditorFactory
{
}
