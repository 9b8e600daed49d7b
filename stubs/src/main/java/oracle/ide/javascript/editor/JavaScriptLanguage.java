// Stand-in for the IDE's JavaScriptLanguage.
package oracle.ide.javascript.editor;

public class JavaScriptLanguage
{
}
