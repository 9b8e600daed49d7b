/*
 * Factory that gives each caller a new HtmlDocumentScanner built from the IDE context and XML
 * context it was constructed with; the protected accessors expose both to subclasses.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;

/**
 * DocumentScannerFactory which creates HtmlDocumentScanners.
 */
public class HtmlDocumentScannerFactory extends DocumentScannerFactory {
  
  private final Context _context;
  private final JDevXmlContext _xmlContext;
  
  public HtmlDocumentScannerFactory(Context context, JDevXmlContext xmlContext) {
    super();
    _context = context;
    _xmlContext =  xmlContext;
  }
  
  /**
   * A new scanner is created on every call, so callers do not share one.
   */
  public DocumentScanner createDocumentScanner() {
    return new HtmlDocumentScanner(_context, _xmlContext);
  }

  protected Context getContext() {
    return _context;
  }

  protected JDevXmlContext getXmlContext() {
    return _xmlContext;
  }

}
