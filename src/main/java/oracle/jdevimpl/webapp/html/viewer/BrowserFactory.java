/*
 * Chooses the IBrowser that renders pages for an HtmlViewer. It passes on the viewer's panel, its
 * stop, back and forward buttons and its history combo, so the browser can drive them.
 */
package oracle.jdevimpl.webapp.html.viewer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

// This class is for handling the switch to -web or -ice based rendering.
public class
BrowserFactory {
    public static IBrowser getBrowser(HtmlViewer htmlViewer, JPanel jp,
            JButton stop, JButton back, JButton forward, JComboBox history) {
        // getBrowser always takes the ice-based path, so each viewer gets a BrowserIceImpl. The
        // other factory method returns null instead of a browser.
        return getBrowserIce(htmlViewer, jp, stop, back, forward, history);
    }

    public static IBrowser getBrowserWebrenderer(HtmlViewer htmlViewer, JPanel jp,
            JButton stop, JButton back, JButton forward, JComboBox history) {
        return null;	
    }

    public static IBrowser getBrowserIce(HtmlViewer htmlViewer, JPanel jp,
            JButton stop, JButton back, JButton forward, JComboBox history) {
        return new BrowserIceImpl(htmlViewer, jp, stop, back, forward, history);    
    }

} // end class BrowserFactory
