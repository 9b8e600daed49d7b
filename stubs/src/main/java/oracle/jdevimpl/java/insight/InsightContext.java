// Stand-in for the IDE's context of a Java code insight: the insight and the editor it works in.
package oracle.jdevimpl.java.insight;

import oracle.javatools.editor.BasicEditorPane;

public class InsightContext
{
  private final CompletionInsight _insight;
  private final BasicEditorPane _editor;

  public InsightContext(CompletionInsight insight, BasicEditorPane editor)
  {
    _insight = insight;
    _editor = editor;
  }

  public CompletionInsight getInsight()
  {
    return _insight;
  }

  public BasicEditorPane getEditorPane()
  {
    return _editor;
  }
}
