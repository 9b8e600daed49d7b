/*
 * Factory that gives the JSP scanner machinery a new JspTagDocumentScanner on each call, built
 * with the same IDE context and XML context the factory was given.
 */
package oracle.jdevimpl.webapp.jsp.tag;

import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.jdevimpl.webapp.jsp.JspDocumentScannerFactory;

public class JspTagDocumentScannerFactory
  extends JspDocumentScannerFactory
{
  public JspTagDocumentScannerFactory(Context ctx, JDevXmlContext xmlCtx)
  {
    super(ctx, xmlCtx);
  }
  
  public DocumentScanner createDocumentScanner()
  {
    return new JspTagDocumentScanner(getContext(), getXmlContext()); 
  }
}
