/*
 * Extends the JSPX scanner so that, when the scanning context has a project, every tag library
 * from that project's local library manager is pre-declared as a namespace before scanning. Each
 * library's URI is bound to its prefix at scope -1, the same scope the parent uses for its
 * built-in jsp declaration.
 */
package oracle.jdevimpl.webapp.jsp;

import oracle.bali.xml.dom.buffer.parser.NamespaceDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;

public class JspxFragmentDocumentScanner extends JspxDocumentScanner {
    public JspxFragmentDocumentScanner(Context context,
                                      JDevXmlContext xmlContext) {
        super(context, xmlContext);
    }
    
    @Override
    protected void addBuiltInNamespaceDeclarations(final NamespaceDeclarations namespaceDecls) {
        super.addBuiltInNamespaceDeclarations(namespaceDecls);
        
        // Without a project there is no library manager to ask, so only the inherited built-in
        // declarations are added.
        if (getContext().getProject() != null) {
            final LocalJspLibraryManager localJspLibraryManager =
                LocalJspLibraryManager.getManager(getContext().getProject());
            
            for (final JspLibrary lib : localJspLibraryManager.getAllLibraries()) {
                namespaceDecls.addNamespaceDeclaration(new NamespaceDeclaration(lib.getURI(), lib.getPrefix(), -1));
            }
        }
    }
}
