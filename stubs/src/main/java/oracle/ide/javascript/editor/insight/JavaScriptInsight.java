// Stand-in for the IDE's JavaScriptInsight.
package oracle.ide.javascript.editor.insight;

public class JavaScriptInsight
{
}
