/*
 * Suggests a value for a taglib prefix attribute. It reads the owner element's "uri" attribute and
 * asks the JSP library manager which prefix is registered for that URI. The result is a one-item
 * list holding that prefix, or an empty list when the owner is not an element, the uri attribute
 * is empty or absent, or no prefix is known.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TaglibPrefixPropertyEditor extends StringPropertyEditor implements AttributeValueItemProvider
{
    public TaglibPrefixPropertyEditor()
    {
        super();
    }
    public List getAttributeValueItems()
    {
        Node node = getOwnerNode();
        if( node.getNodeType() == Node.ELEMENT_NODE )
        {
            Element element = (Element)node;
            String uri = element.getAttributeNS( null, "uri") ;
            // Under the DOM API, getAttributeNS returns an empty string rather than null when the
            // attribute is absent, so this one check covers both cases.
            if( uri.length() != 0 )
            {
                String prefix = JspLibraryManager.getInstance().getPrefixFromURI( uri );
                if( prefix != null )
                    return Collections.singletonList( new DefaultAttributeValueItem( prefix, (String)null, prefix ) );
            }
        }
        return Collections.EMPTY_LIST;     
    }

    public ListCellRenderer getCustomListCellRenderer( AttributeValueItem item )
    {
        return null;
    }

    public boolean hasCustomRenderer()
    {
        return false;
    }

}
