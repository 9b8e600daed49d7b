/*
 * Supplies the browseable path for a JSP source node in the current IDE context by delegating to
 * ContextualBrowseablePathSupport; any other context node gets null.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.jsp.ContextualBrowseablePathSupport;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.html.BrowseablePathProvider;

public class JsfBrowseablePathProvider extends BrowseablePathProvider {

    public JsfBrowseablePathProvider() {
    }


    @Override
    public String getBrowseablePath(Context context) {

        Node contextNode = context.getNode();
        // Guards the cast below; a null node also fails instanceof and yields null.
        if (!(contextNode instanceof JspSourceNode))
            return null;
        
        JspSourceNode jsnContext = (JspSourceNode)contextNode;
        return new ContextualBrowseablePathSupport(jsnContext).getBrowseablePath(context);
    }
}
