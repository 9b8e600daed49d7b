// Stand-in for the IDE's JavaScript completion insight data.
package oracle.ide.javascript.editor.insight;

import oracle.javatools.editor.insight.InsightData;

public class JavaScriptInsightData implements InsightData
{
}
