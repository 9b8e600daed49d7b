/*
 * Creates fragment scanners, picking the JSPX or JSP variant by the inherited isXml test.
 */
package oracle.jdevimpl.webapp.jsp;

import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;

/**
 * JspFragmentDocumentScannerFactory knows how to create JspFragmentDocumentScanners.
 */
public class JspFragmentDocumentScannerFactory extends JspDocumentScannerFactory
{
  public JspFragmentDocumentScannerFactory(Context context,
                                           JDevXmlContext xmlContext)
  {
    super(context, xmlContext);
  }
  
  public DocumentScanner createDocumentScanner()
  {
    // Unlike the parent factory, this does not reset isXml to undefined before the test.
    return isXml()?
      new JspxFragmentDocumentScanner(getContext(), getXmlContext()) :
      new JspFragmentDocumentScanner(getContext(), getXmlContext());
  }
}
