// Stand-in for the IDE's insight provider.
package oracle.javatools.editor.insight;

import oracle.javatools.editor.BasicEditorPane;

public interface InsightProvider
{
  InsightData getInsightData(BasicEditorPane editor);

  InsightData updateInsightData(BasicEditorPane editor, InsightData lastData);
}
