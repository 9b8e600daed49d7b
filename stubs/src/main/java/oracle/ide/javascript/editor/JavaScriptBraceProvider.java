// Stand-in for the IDE's JavaScriptBraceProvider.
package oracle.ide.javascript.editor;

public class JavaScriptBraceProvider
{
}
