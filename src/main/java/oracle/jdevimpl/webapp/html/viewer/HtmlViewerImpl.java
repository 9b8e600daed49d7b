package oracle.jdevimpl.webapp.html.viewer;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * Implementation of the HtmlViewer api that opens pages in the
 * HTML viewer editor of this package.
 */
public class HtmlViewerImpl extends oracle.jdeveloper.webapp.html.HtmlViewer {

    /** {@inheritDoc} */
    public void openHtmlPage( URL url ) {
        // A URL is wrapped in an HtmlSourceNode so both overloads open the same way.
        HtmlSourceNode tn = new HtmlSourceNode( url );
        openHtmlPage( tn );
    }

    /** {@inheritDoc} */
    public void openHtmlPage( Node node ) {
        // The editor is opened for a context built around the given node.
        Context ctx = Context.newIdeContext( node );
        EditorManager.getEditorManager().
            openEditorInFrame( HtmlViewer.class, ctx );
    }
}
