/*
 * Builds the document scanners for XHTML buffers: each call to createDocumentScanner makes a new
 * XHtmlDocumentScanner, handed the XML context stored at construction, so every scanner from one
 * factory shares that same context.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.gui.jdev.JDevXmlContext;

/**
 * DocumentScannerFactory which creates XHtmlDocumentScanners.
 */
public class XHtmlDocumentScannerFactory extends DocumentScannerFactory
{
  private final JDevXmlContext _xmlContext;

  /**
   * Keeps the XML context so each scanner created receives it.
   */
  public XHtmlDocumentScannerFactory(JDevXmlContext xmlContext)
  {
    super();
    _xmlContext = xmlContext;
  }

  @Override
  public DocumentScanner createDocumentScanner()
  {
    return new XHtmlDocumentScanner(_xmlContext);
  }

  protected JDevXmlContext getXmlContext()
  {
    return _xmlContext;
  }
}
