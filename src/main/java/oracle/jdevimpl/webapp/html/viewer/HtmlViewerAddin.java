package oracle.jdevimpl.webapp.html.viewer;

import oracle.ide.Addin;
import oracle.ide.editor.EditorManager;
import oracle.ide.net.URLFileSystem;
import oracle.jdevimpl.webapp.common.addins.CommonAddin;
import oracle.jdevimpl.webapp.html.HtmlAddin;

public class HtmlViewerAddin implements Addin {

    /**
     * Registers the viewer as a preferred layout editor for every HTML source node type.
     */
    public void
    initialize() {
        // Set up the Editor mapping.
        Class[] htmlsrcnodetypes = HtmlAddin.getHtmlSourceNodeClasses();
        for (int i = 0; i < htmlsrcnodetypes.length; ++i) {
            Class nodeType = htmlsrcnodetypes[i];
            EditorManager.getEditorManager().
                registerPreferredLayoutListener(nodeType,
                                                HtmlViewer.class,
                                                "Web Editing",
                                                CommonAddin.getWebEditingLayoutListener());
        }

        // Set up the content loaders and factories.
        HtmlViewerStreamHandlerFactory f=new HtmlViewerStreamHandlerFactory();
        // The stream handler factory is registered before the viewer is published, so converted
        // viewer URLs can be opened as soon as the viewer is used.
        URLFileSystem.addURLStreamHandlerFactory(f);

        // Go publicly visible.
        // Tell functional dependee that we're here.
        oracle.jdeveloper.webapp.html.HtmlViewer.setHtmlViewer(new HtmlViewerImpl());
    }

} // end class HtmlViewerAddin
