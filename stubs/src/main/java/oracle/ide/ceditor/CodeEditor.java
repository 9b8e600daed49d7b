// Stand-in for the IDE's CodeEditor.
package oracle.ide.ceditor;

public class CodeEditor
{
}
