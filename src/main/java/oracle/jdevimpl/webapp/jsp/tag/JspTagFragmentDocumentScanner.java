package oracle.jdevimpl.webapp.jsp.tag;

import oracle.bali.xml.dom.buffer.parser.NamespaceDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;

/**
 * A {@link oracle.bali.xml.dom.buffer.DocumentScanner} for JSP Tag Fragment documents (files with
 * an extension of <code>.tagf</code>).
 * 
 */
public class JspTagFragmentDocumentScanner extends JspTagDocumentScanner
{
  /**
   * Constructs a <code>JspTagFragmentDocumentScanner</code>.
   * 
   * @param context
   *          overall context that can be used to access information such as the project that
   *          owns the file being scanned
   * @param xmlContext
   *          the XML context
   */
  public JspTagFragmentDocumentScanner(Context context, JDevXmlContext xmlContext)
  {
    super(context, xmlContext);
  }

  /**
   * The JSP tag declarations from the superclass come first, and then one declaration is added per
   * library known to the project.
   */
  @Override
  protected void addBuiltInNamespaceDeclarations(NamespaceDeclarations namespaceDecls)
  {
    // we want to add the JSP Tag namespace declarations
    super.addBuiltInNamespaceDeclarations(namespaceDecls);

    // we also want to add the namespace declarations of the libraries present in the project

    if (getContext().getProject() != null)
    {
      // add namespace declarations for all of the libraries in this Project unconditionally
      LocalJspLibraryManager localJspLibraryManager = LocalJspLibraryManager.getManager(getContext()
          .getProject());
      for (JspLibrary lib : localJspLibraryManager.getAllLibraries())
      {
        // Every project library's URI and prefix is declared whether or not the fragment uses it,
        // because a fragment carries no taglib directives of its own.
        namespaceDecls.addNamespaceDeclaration(new NamespaceDeclaration(lib.getURI(), lib.getPrefix(), -1));
      }
    }
  }
}
