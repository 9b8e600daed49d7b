// Stand-in for the IDE's completion insight of documents with EL: the XML completion insight of
// the document's XML context, with the text and caret of the editor it is installed on.
package oracle.jdeveloper.el.insight;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;

public class ELCompletionInsightProvider extends XMLCompletionInsightProvider
{
  public ELCompletionInsightProvider(XmlContext xmlContext, DocumentScannerFactory factory)
  {
    super(xmlContext, factory);
  }

  /** The text of the editor the insight is installed on, or null. */
  public TextBuffer getTextBuffer()
  {
    BasicEditorPane editor = getEditorPane();
    if (editor != null && editor.getDocument() instanceof BasicDocument)
    {
      return ((BasicDocument) editor.getDocument()).getTextBuffer();
    }
    return null;
  }

  /** The caret offset in the editor the insight is installed on, or 0. */
  public int getCaretPosition()
  {
    BasicEditorPane editor = getEditorPane();
    return editor == null ? 0 : editor.getCaretPosition();
  }

  /** Whether completions come from a smart (type-aware) provider; this stand-in has none. */
  protected boolean usingSmartInsightProvider()
  {
    return false;
  }
}
