/*
 * Implements IBrowser without rendering anything. Each navigation call does nothing, both history
 * checks answer false, and getContent and getSelectedText return null.
 */
package oracle.jdevimpl.webapp.html.viewer;

import java.net.URL;

import javax.swing.JPanel;

import oracle.ide.model.Project;

// Browser stub that renders nothing.
public class
BrowserWebrendererImpl implements IBrowser {

    public BrowserWebrendererImpl() {
    }

    /**
     * Returning null makes HtmlViewer keep its own panel in the layout.
     */
    public JPanel getContent() {
        return null;
    }

    public void close() {
    }

    public void back() {
    }

    public void forward() {
    }

    public void reload() {
    }

    public void stop() {
    }

    public boolean canGoBack() {
        return false;
    }

    public boolean canGoForward() {
        return false;
    }

    public String getSelectedText() {
        return null;
    }

    public void
    loadPage(URL url, Project project) {
    }

} // end class BrowserWebrendererImpl
