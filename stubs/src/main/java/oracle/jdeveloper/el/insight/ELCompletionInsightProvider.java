// Stand-in for the IDE's completion insight of documents with EL: the XML completion insight of
// the document's XML context.
package oracle.jdeveloper.el.insight;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.model.XmlContext;

public class ELCompletionInsightProvider extends XMLCompletionInsightProvider
{
  public ELCompletionInsightProvider(XmlContext xmlContext, DocumentScannerFactory factory)
  {
    super(xmlContext, factory);
  }
}
