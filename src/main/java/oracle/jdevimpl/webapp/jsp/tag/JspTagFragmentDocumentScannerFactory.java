package oracle.jdevimpl.webapp.jsp.tag;

import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;

/**
 * A factory for {@link JspTagFragmentDocumentScanner}s.
 * 
 */
public class JspTagFragmentDocumentScannerFactory extends JspTagDocumentScannerFactory
{
  /**
   * Constructs a <code>JspTagFragmentDocumentScannerFactory</code>.
   * 
   * @param context
   *          overall context that can be used to access information such as the project that
   *          owns the file being scanned
   * @param xmlContext
   *          the XML context passed to the created scanners
   */
  public JspTagFragmentDocumentScannerFactory(Context context, JDevXmlContext xmlContext)
  {
    super(context, xmlContext);
  }

  /**
   * Each call returns a new scanner bound to this factory's context and XML context.
   */
  public DocumentScanner createDocumentScanner()
  {
    return new JspTagFragmentDocumentScanner(getContext(), getXmlContext());
  }
}
