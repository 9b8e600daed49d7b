/*
 * Property editor for URI attributes. It edits the value through a URL chooser limited to the
 * standard web document extensions. When the chooser closes with a selection, the URL is passed to
 * HtmlUtils.addURLToProject. The URL that call returns is then stored as a string relative to the
 * editor's context. Suggested values come from URLChooserUtils for project nodes of the types in
 * INCLUDE_NODE_CLASSES. No custom renderer is supplied.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.beans.PropertyVetoException;
import java.net.URL;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.ide.Context;
import oracle.ide.model.ImageNode;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.common.html.URIUtils;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.jsp.JspFragmentSourceNode;

public class URIPropertyEditor extends AbstractURLChooserPropertyEditor implements AttributeValueItemProvider
{

    protected URLChooser createURLChooser() 
    {
        return URIUtils.getURIURLChooser(getContext(), new DefaultURLFilter(
                                                                                       VisualArb
                                                                                       .getString(137),
                                                                                       URIUtils
                                                                                             .STANDARD_WEB_DOC_EXTENSIONS));
    }

    protected void dialogClosing(URLChooser urlChooser) throws PropertyVetoException 
    {
                
        // only the single selected URL is used
        if (urlChooser.getSelectedURLs().length > 0) 
        {
            // Even with a non-empty selection only getSelectedURL is used, and its result is
            // checked for null before use.
            URL url = urlChooser.getSelectedURL();
            if (url != null) 
            {
                final Context context = this.getContext();
                // The URL returned here replaces the chosen one and is the one made relative and
                // stored.
                url =
                        HtmlUtils.addURLToProject(url, context,
                                                        VisualArb
                                                              .getString(138),
                                                        VisualArb
                                                                    .getString(139),
                                                        VisualArb
                                                              .getString(140));
                setValue(HtmlUtils.getRelativeString(context, url));
            }
        }
    }

    public List getAttributeValueItems() {
        return URLChooserUtils.getAttributeValues( getContext(), INCLUDE_NODE_CLASSES, false ) ;
    }

    public boolean hasCustomRenderer() {
        return false;
    }

    public ListCellRenderer getCustomListCellRenderer( final AttributeValueItem item) 
    {
        return null;
    }
    
    /**
     * The node types whose URLs are offered as suggested values: image, HTML source, JSP source
     * and JSP fragment nodes.
     */
    private static final Class[] INCLUDE_NODE_CLASSES = new Class[]{
        ImageNode.class, HtmlSourceNode.class, JspSourceNode.class, JspFragmentSourceNode.class};
}
