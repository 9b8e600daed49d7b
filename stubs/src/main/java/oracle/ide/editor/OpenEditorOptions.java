// Stand-in for the IDE's OpenEditorOptions.
package oracle.ide.editor;

public class OpenEditorOptions
{
}
