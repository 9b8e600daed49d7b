/*
 * Scanner for tag file documents that seeds the namespace declarations known before parsing. These
 * are the XML and xmlns prefixes, the HTML ones loaded by the base class, and a jsp prefix whose
 * DTD URI depends on the project's web application version.
 */
package oracle.jdevimpl.webapp.jsp.tag;

import oracle.bali.xml.dom.buffer.parser.NamespaceDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.jsp.JspDocumentScanner;

public class JspTagDocumentScanner
  extends JspDocumentScanner
{
  public JspTagDocumentScanner(Context ctx, JDevXmlContext xmlCtx)
  {
    super(ctx, xmlCtx);
  }
    
  protected void addBuiltInNamespaceDeclarations(
    NamespaceDeclarations namespaceDecls)
  {
    namespaceDecls.addNamespaceDeclaration(
      NamespaceDeclarations.XML_NAMESPACE_DECL);
    namespaceDecls.addNamespaceDeclaration(
      NamespaceDeclarations.XMLNS_NAMESPACE_DECL);
    
    loadHtmlBuiltInNamespaceDeclarations(namespaceDecls);
    
    final int version = WebAppUtils.getWebAppVersion(getContext().getProject());
    // A version of 516 adds the tag_2_0 declaration and 517 the tag_2_1 one. Any other value adds
    // no jsp declaration, or fails when assertions are enabled.
    if ( version == 516 )
    {
      namespaceDecls.addNamespaceDeclaration(JSP2_0_TAG_NAMESPACE_DECL);
    }
    else
    if ( version == 517 )
    {
      namespaceDecls.addNamespaceDeclaration(JSP2_1_TAG_NAMESPACE_DECL);
    }
    else
    {
      assert false;
    }
  }

  /**
   * Both declarations bind the jsp prefix, and only one of them is added for a project.
   */
  public static final NamespaceDeclaration JSP2_0_TAG_NAMESPACE_DECL =
    new NamespaceDeclaration(
    "http://java.sun.com/products/jsp/dtd/tag_2_0.dtd",
    "jsp", -1);

  public static final NamespaceDeclaration JSP2_1_TAG_NAMESPACE_DECL =
    new NamespaceDeclaration(
    "http://java.sun.com/products/jsp/dtd/tag_2_1.dtd",
    "jsp", -1);
}
