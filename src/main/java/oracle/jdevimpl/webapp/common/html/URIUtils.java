package oracle.jdevimpl.webapp.common.html;

import java.util.Set;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.DocumentExtensions;
import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFilter;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.jsp.JspFragmentSourceNode;

/**
 * URIUtils provides a set of utilities for working with URIs
 */
public final class URIUtils 
{
    /**
     * URLChooser file extensions for Documents.
     */
    public static final String[] STANDARD_WEB_DOC_EXTENSIONS;

    /**
     * URLChooser file extensions for Modeler-enabled Documents.
     *
     * @see #STANDARD_WEB_DOC_EXTENSIONS
     * @see #STANDARD_WEB_INCLUDE_EXTENSIONS
     */
    public static final String[] STANDARD_WEB_DOC_MODELER_EXTENSIONS;

    /**
     * URLChooser file extensions for Include Documents.
     */
    public static final String[] STANDARD_WEB_INCLUDE_EXTENSIONS;

    /**
     * URLChooser file extensions for <tt>JavaScript</tt>.
     */
    public static final String[] STANDARD_JAVASCRIPT_EXTENSIONS;

    static {
        // The extension arrays are computed once, when the class loads, from the
        // "document-extensions-options" settings. Later changes to those settings are not
        // reflected.
        Class[] nodeClasses = 
        {
            HtmlSourceNode.class, JspSourceNode.class,
            JspFragmentSourceNode.class, CSSSourceNode.class,
            JavaScriptNode.class, XMLSourceNode.class
        };
        Set extensionSet = 
        ((DocumentExtensions)Ide.getSettings().getData("document-extensions-options")).
        getNodeExtensions(nodeClasses, true);
        STANDARD_WEB_DOC_EXTENSIONS = 
        (String[])extensionSet.toArray(new String[extensionSet.size()]);
        // This list is fixed in code rather than read from the settings.
        STANDARD_WEB_DOC_MODELER_EXTENSIONS =
        new String[]{".htm",".html",".jsp",".jspf",".jspx","xhtml_act","xhtml_usc"};

        // Include documents cover only HTML, JSP and JSP fragment nodes, not CSS, JavaScript or
        // XML.
        Class[] includeClasses = 
        {
            HtmlSourceNode.class, JspSourceNode.class,
            JspFragmentSourceNode.class
        };
        Set includeExtensions = 
        ((DocumentExtensions)Ide.getSettings().getData("document-extensions-options")).
        getNodeExtensions(includeClasses, true);
        STANDARD_WEB_INCLUDE_EXTENSIONS = 
        (String[])includeExtensions.toArray(new String[includeExtensions.size()]);

        // Only JavaScriptNode extensions are collected here.
        Set extensions = 
        ((DocumentExtensions)Ide.getSettings().getData("document-extensions-options")).
        getNodeExtensions(JavaScriptNode.class, true);
        STANDARD_JAVASCRIPT_EXTENSIONS = 
        (String[])extensions.toArray(new String[extensions.size()]);
    }

    /**
     * Creates and initializes a URLChooser for selecting a URI.
     * Delegates to oracle.jdeveloper.webapp.utils.html.URIUtils.
     * 
     * @param openContext describes the Context from which this chooser originates.
     * @param urlFilter the {@link oracle.ide.net.URLFilter} for this chooser.
     * @return a URLChooser for selecting a URI.
     */
    public static URLChooser getURIURLChooser(
        Context openContext, 
        URLFilter urlFilter) 
    {
      return oracle.jdeveloper.webapp.utils.html.URIUtils.getURIURLChooser(openContext, urlFilter);
    }
    
    /**
     * All members are static, so the class is never instantiated.
     */
    private URIUtils() 
    {
        super();
    }
}
