// Stand-in for the IDE's Java code insight; subclasses supply the insight context of an editor.
package oracle.jdevimpl.java.insight;

import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.AbstractInsight;

public class CompletionInsight
  extends AbstractInsight
{
  public CompletionInsight()
  {
  }

  /** The insight context of the editor; none is known here. */
  protected InsightContext createInsightContext(BasicEditorPane editor)
  {
    return null;
  }
}
