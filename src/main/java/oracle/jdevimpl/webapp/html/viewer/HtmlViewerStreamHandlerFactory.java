/*
 * Returns the viewer's stream handler for any protocol name starting with "htmled", and null for
 * all others, which leaves them to the default handlers.
 */
package oracle.jdevimpl.webapp.html.viewer;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * URLStreamHandlerFactory class for HtmlViewer.
 */
final class HtmlViewerStreamHandlerFactory implements URLStreamHandlerFactory {
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (protocol.startsWith("htmled")) {
            return new HtmlViewerStreamHandler();
        }
        return null;
    }
}
