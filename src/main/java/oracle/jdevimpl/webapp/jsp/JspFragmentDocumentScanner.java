/*
 * Scans JSP fragment documents as JspDocumentScanner does. It also pre-declares the URI and prefix
 * of every JSP library known to the page's project, so tags using those prefixes can be resolved
 * while the fragment is scanned.
 */
package oracle.jdevimpl.webapp.jsp;

import oracle.bali.xml.dom.buffer.parser.NamespaceDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;

/**
 * JspFragmentDocumentScanner knows how to scan JSP Fragment documents. 
 */
public class JspFragmentDocumentScanner extends JspDocumentScanner
{
  // ------------------------------------------------------------------------
  // --------------- Constructor
  // ------------------------------------------------------------------------

  public JspFragmentDocumentScanner(Context context, JDevXmlContext xmlContext)
  {
    super(context, xmlContext);
  }

  // ------------------------------------------------------------------------
  // --------------- Interface - overrides DocumentScanner
  // ------------------------------------------------------------------------

  protected void addBuiltInNamespaceDeclarations(NamespaceDeclarations namespaceDecls)
  {
    // The inherited built-in declarations come first; without a project nothing is added to them.
    super.addBuiltInNamespaceDeclarations(namespaceDecls);
    
    // adds in all the builtin prefixes, plus any custom library ones
    if (getContext().getProject() != null)
    {
      LocalJspLibraryManager localJspLibraryManager =
          LocalJspLibraryManager.getManager(getContext().getProject());
      for (JspLibrary lib : localJspLibraryManager.getAllLibraries())
      {
        // Each library adds one declaration pairing its URI with its prefix, in the order
        // getAllLibraries returns them.
        namespaceDecls.addNamespaceDeclaration(new NamespaceDeclaration(lib.getURI(),
                                                                lib.getPrefix(),
                                                                -1));
      }
    }
  }

}
