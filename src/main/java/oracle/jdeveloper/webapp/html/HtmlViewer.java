package oracle.jdeveloper.webapp.html;

import java.net.URL;

import oracle.ide.model.Node;

/**
 * The HTML viewer API: opens an HTML page in the viewer that an add-in published with
 * {@link #setHtmlViewer}.
 */
public abstract class HtmlViewer
{
    /**
     * Guarded by the class lock; both accessors are static synchronized, so a viewer set on one
     * thread is seen on others.
     */
    private static HtmlViewer s_htmlViewer;

    /**
     * Publishes the viewer implementation.
     * @param htmlViewer the viewer that opens pages from now on.
     */
    public static synchronized void setHtmlViewer(HtmlViewer htmlViewer)
    {
        // The last call wins; null withdraws the viewer.
        s_htmlViewer = htmlViewer;
    }

    /**
     * @return the published viewer, or null when no add-in has published one.
     */
    public static synchronized HtmlViewer getHtmlViewer()
    {
        return s_htmlViewer;
    }

    /** Opens the page at the URL in the viewer. */
    public abstract void openHtmlPage(URL url);

    /** Opens the node's page in the viewer. */
    public abstract void openHtmlPage(Node node);
}
