/*
 * Suggests values for a taglib URI attribute by reading the owner element's "prefix" attribute. It
 * lists the URI of every JSP library registered under that prefix, in the order the library
 * manager returns them. Libraries with a null URI are skipped, so a known prefix can still produce
 * an empty list. A non-element owner or an empty prefix gives the shared empty list.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TaglibURIPropertyEditor extends StringPropertyEditor implements AttributeValueItemProvider
{
    public TaglibURIPropertyEditor()
    {
        super();
    }

    public List getAttributeValueItems()
    {
        Node node = getOwnerNode();
        if( node.getNodeType() == Node.ELEMENT_NODE )
        {
            Element element = (Element)node;
            String prefix = element.getAttributeNS( null, "prefix") ;
            if( prefix.length() != 0 )
            {
                // A new list is built on each call, so callers never share it.
                final ArrayList aList = new ArrayList();

                Iterator i =  
                    JspLibraryManager.getInstance().getLibrariesFromPrefix( prefix).iterator();
                while( i.hasNext() )
                {
                    JspLibrary jl = (JspLibrary)i.next();
                    final String uri = jl.getURI();
                    // A null URI would give an item with no value, so the library is skipped.
                    if( uri != null )
                        aList.add( new DefaultAttributeValueItem( uri, (String)null, uri ) );
                }
                return aList;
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
