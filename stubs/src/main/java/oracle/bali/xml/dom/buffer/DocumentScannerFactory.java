// Stand-in for the IDE's factory of the document scanner used for a document's text.
package oracle.bali.xml.dom.buffer;

import oracle.bali.xml.dom.buffer.lexer.XMLLexer;
import oracle.bali.xml.dom.buffer.lexer.XMLTagLexer;
import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.javatools.buffer.TextBuffer;

public class DocumentScannerFactory
{
  private TextBuffer _indexingTextBuffer;

  public DocumentScannerFactory()
  {
  }

  /** A plain XML scanner. */
  public DocumentScanner createDocumentScanner()
  {
    return new DocumentScanner(new XMLLexer(), new XMLTagLexer());
  }

  /** Scanning for the indexer works on a buffer of its own. */
  public void setIndexingTextBuffer(TextBuffer buffer)
  {
    _indexingTextBuffer = buffer;
  }

  protected boolean isIndexing()
  {
    return _indexingTextBuffer != null;
  }

  protected TextBuffer getIndexingTextBuffer()
  {
    return _indexingTextBuffer;
  }
}
