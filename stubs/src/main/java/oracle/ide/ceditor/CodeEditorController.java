// Stand-in for the IDE's CodeEditorController.
package oracle.ide.ceditor;

public class CodeEditorController
{
}
