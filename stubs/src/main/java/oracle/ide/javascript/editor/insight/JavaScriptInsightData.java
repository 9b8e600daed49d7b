// Stand-in for the IDE's JavaScriptInsightData.
package oracle.ide.javascript.editor.insight;

public class JavaScriptInsightData
{
}
