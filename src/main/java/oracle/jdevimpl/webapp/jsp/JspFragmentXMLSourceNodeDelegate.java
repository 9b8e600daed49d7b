/*
 * Gives JSP fragment nodes a source-node delegate whose scanner factory creates fragment scanners
 * rather than page scanners. Through JspFragmentDocumentScannerFactory, fragment files are scanned
 * with the fragment variants for both JSP and JSPX syntax.
 */
package oracle.jdevimpl.webapp.jsp;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.webapp.WebDocumentNode;

/**
 * JspFragmentXMLSourceNodeDelegate is a XMLSourceNodeDelegate that makes sure
 * that any created DocumentScannerFactory can make JSP fragment DocumentScanners.
 */
public class JspFragmentXMLSourceNodeDelegate extends JspXMLSourceNodeDelegate
{
  
  // ----------------------------------------------------------------------------
  // ------------   overriding JspXMLSourceNodeDelegate
  // ----------------------------------------------------------------------------

  public JspFragmentXMLSourceNodeDelegate(WebDocumentNode webDocumentNode)
  {
    super(webDocumentNode);
  }

  public DocumentScannerFactory getDocumentScannerFactory(Context context,
                                                          JDevXmlContext xmlContext)
  {
    // A new factory is returned on each call, so its URL and content caches start undefined every
    // time.
    return new JspFragmentDocumentScannerFactory(context, xmlContext);
  }

}
