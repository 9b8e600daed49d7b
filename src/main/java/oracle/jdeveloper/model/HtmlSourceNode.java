/*
 * Package-private subclass of the webapp HTML source node, passing an optional URL upward.
 */
package oracle.jdeveloper.model;

import java.net.URL;

class HtmlSourceNode extends oracle.jdevimpl.webapp.html.HtmlSourceNode {
    public HtmlSourceNode() {
    }

    public HtmlSourceNode(URL url) {
        super(url);
    }
}
