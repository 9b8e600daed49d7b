// Stand-in for the IDE's JavaScript completion insight.
package oracle.ide.javascript.editor.insight;

import java.util.Collections;
import java.util.List;

import oracle.ide.ceditor.CodeEditor;
import oracle.ide.javascript.refactoring.JavaScriptRefactoringUtils;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;

import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.AbstractInsight;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.insight.InsightView;

// It offers the names declared in the document's JavaScript (read from its text).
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

  // The names declared in the JavaScript of the pane's document, with the name part typed before
  // the caret; none outside a code editor's document.
  public InsightData getInsightData(BasicEditorPane editorPane)
  {
    CodeEditor editor = editorPane != null ? CodeEditor.getCodeEditor(editorPane) : null;
    Node node = editor != null && editor.getContext() != null ? editor.getContext().getNode() : null;
    if (!(node instanceof TextNode))
    {
      return null;
    }
    String text = editorPane.getText();
    int start = Math.min(editorPane.getCaretPosition(), text.length());
    while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1)))
    {
      start--;
    }
    List<String> names = JavaScriptRefactoringUtils.getDeclaredNames((TextNode) node);
    Collections.sort(names);
    return new JavaScriptInsightData(names, text.substring(start, Math.min(editorPane.getCaretPosition(), text.length())));
  }

  public InsightData getInsightData(int invokedAt)
  {
    return getInsightData(getEditorPane());
  }

  public InsightData updateInsightData(BasicEditorPane editorPane, InsightData oldInsightData)
  {
    return getInsightData(editorPane);
  }

  public InsightView getInsightView()
  {
    return null;
  }
}
