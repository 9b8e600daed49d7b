package oracle.jdevimpl.webapp.appoverview;

import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.jdeveloper.json.JsonNode;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * This is the "data provider" for the application overview node which is
 * basically a list of the web application artifact source files (HTML, CSS,
 * JavaScript and JSON) of the project.
 **/
public final class WebAppCategoryDataProvider extends AbstractNodeCategoryDataProvider {

    /**
     * Sub-classes of these node types also match, because getMatchIfEqual returns false.
     */
    protected Class[] getNodeClasses() {
        return m_NodeClasses;
    }

    protected boolean getMatchIfEqual() {
        return false;
    }

    /**
     * No content set is supplied; the category relies on the query criteria and accept instead.
     */
    public ContentSet getContentSet(Project project) {
        return null;
    }

    /**
     * Shared by all instances, so the array must not be modified.
     */
    private static final Class[] m_NodeClasses =
        new Class[] { HtmlSourceNode.class, CSSSourceNode.class, JavaScriptNode.class, JsonNode.class };
}
