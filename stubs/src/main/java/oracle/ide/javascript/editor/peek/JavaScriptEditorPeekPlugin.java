// Stand-in for the IDE's JavaScriptEditorPeekPlugin.
package oracle.ide.javascript.editor.peek;

public class JavaScriptEditorPeekPlugin
{
}
