package oracle.jdevimpl.webapp.common.template;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.template.ContextRecognizer;
import oracle.ide.ceditor.template.Formatter;
import oracle.ide.ceditor.template.Importer;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;

/**
 * Recognizes a code editor showing a JSP source node whose document declares a grammar for the
 * Faces namespace, so Faces-specific templates are offered only on Faces pages.
 */
public final class JsfContextRecognizer implements ContextRecognizer {
    public boolean matches(Context context) {
        // Only consider code editor views
        //
        if (!(context.getView() instanceof CodeEditor)) {
            return false;
        }

        // Only consider JSP source nodes.
        //
        if (!(context.getNode() instanceof JspSourceNode)) {
            return false;
        }

        // Get the XML context.
        //
        final JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        // Without an XML context the namespace cannot be checked, so the page is treated as not
        // matching.
        if (xmlContext != null) {
            // Make sure that the document uses the
            // Faces namespace, otherwise it is probably
            // not a Faces page.
            //
            return FacesUtils.containsGrammarForFacesNamespace(xmlContext);
        }

        return false;
    }

    /**
     * No importer is supplied for this context.
     */
    public Importer getImporter() {
        return null;
    }

    /**
     * No formatter is supplied for this context.
     */
    public Formatter getFormatter() {
        return null;
    }
}
