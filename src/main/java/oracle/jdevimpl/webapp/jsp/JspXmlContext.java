/*
 * An HTML XML context for JSP pages that decides once, when it is built, whether quick start is
 * on. When a GUI becomes active, it switches validation on in a JSP model whose validation was
 * held back.
 */
package oracle.jdevimpl.webapp.jsp;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.view.View;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.html.HtmlXmlContext;

public class JspXmlContext extends HtmlXmlContext {

    public JspXmlContext(Context ideContext, boolean prjMdInitialized) {
        super(ideContext);
        View view = ideContext.getView();
        boolean editorContext = view instanceof Editor;
        // Quick start needs the global switch on, a view in the IDE context, and project metadata
        // not yet initialized. The result is fixed for the life of this context.
        enableQuickStart = JspSourceNode.ENABLE_QUICK_START
                           && (view != null)
                           && !prjMdInitialized;
    }

    public boolean isQuickStartEnabled() {
        return enableQuickStart;
    }

    public void acquireActiveGui(XmlGui newActiveGui) {
        super.acquireActiveGui(newActiveGui);
        if (newActiveGui != null) {
            XmlModel model = newActiveGui.getView().getBaseModel();
            // Only JSP models can have delayed validation, so other models are passed over.
            if (model instanceof JspXmlModel) {
                ((JspXmlModel)model)._ensureValidationEnabled();
            }
        }
    }

    private boolean enableQuickStart;
}
