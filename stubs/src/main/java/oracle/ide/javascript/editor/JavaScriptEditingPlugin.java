// Stand-in for the IDE's JavaScriptEditingPlugin.
package oracle.ide.javascript.editor;

public class JavaScriptEditingPlugin
{
}
