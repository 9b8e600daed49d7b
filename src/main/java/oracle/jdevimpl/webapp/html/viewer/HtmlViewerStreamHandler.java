package oracle.jdevimpl.webapp.html.viewer;

import java.io.IOException;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * URLStreamHandler class for HtmlViewer: opens the viewer's "htmled" URLs with an
 * HtmlViewerConnection, which reads the document from the IDE's node (its current, possibly
 * unsaved, text) rather than from disk.
 */
final class HtmlViewerStreamHandler extends URLStreamHandler {
    protected URLConnection openConnection(URL url) throws IOException {
        // Every URL gets a new connection, and nothing is cached here.
        return new HtmlViewerConnection(url);
    }
}
