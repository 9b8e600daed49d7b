// Stand-in for the IDE's JavaScript completion insight.
package oracle.ide.javascript.editor.insight;

import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.AbstractInsight;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.insight.InsightView;

// This host has no JavaScript model, so it offers no completions.
public class JavaScriptInsight extends AbstractInsight implements InsightProvider
{
  private boolean _autoInvoked;
  private boolean _forceSmartInsight;

  public JavaScriptInsight()
  {
  }

  protected InsightProvider createInsightProvider()
  {
    return this;
  }

  public void setAutoInvoked(boolean autoInvoked)
  {
    _autoInvoked = autoInvoked;
  }

  public boolean isAutoInvoked()
  {
    return _autoInvoked;
  }

  public void setForceSmartInsight(boolean force)
  {
    _forceSmartInsight = force;
  }

  public boolean isForceSmartInsight()
  {
    return _forceSmartInsight;
  }

  // Member completion is asked for after a dot.
  public boolean isInsightTriggerChar(char typedChar)
  {
    return typedChar == '.';
  }

  public InsightData getInsightData(BasicEditorPane editorPane)
  {
    return null;
  }

  public InsightData getInsightData(int invokedAt)
  {
    return null;
  }

  public InsightData updateInsightData(BasicEditorPane editorPane, InsightData oldInsightData)
  {
    return null;
  }

  public InsightView getInsightView()
  {
    return null;
  }
}
