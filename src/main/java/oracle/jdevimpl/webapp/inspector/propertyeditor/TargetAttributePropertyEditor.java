/*
 * Offers the four reserved HTML target names _blank, _self, _parent and _top as suggested
 * attribute values. The list is built on the first call and then kept in a static field, so every
 * instance returns the same list, which cannot be modified. No custom renderer is supplied.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;

public class TargetAttributePropertyEditor extends StringPropertyEditor implements AttributeValueItemProvider
{

    public List getAttributeValueItems() 
    {
        if(m_AttributeValueItems==null)
        {
            m_AttributeValueItems = new ArrayList();
            m_AttributeValueItems.add(new DefaultAttributeValueItem("_blank", null));
            m_AttributeValueItems.add(new DefaultAttributeValueItem("_self", null));
            m_AttributeValueItems.add(new DefaultAttributeValueItem("_parent", null));
            m_AttributeValueItems.add(new DefaultAttributeValueItem("_top", null));
            // Wrapping makes the shared list read-only, so no caller can change the items that
            // other instances return.
            m_AttributeValueItems=Collections.unmodifiableList(m_AttributeValueItems);
        }
        return m_AttributeValueItems;
    }

    public ListCellRenderer getCustomListCellRenderer(AttributeValueItem adornerItem) 
    {
        return null;
    }

    public boolean hasCustomRenderer() 
    {
        return false;
    }
    
    private static List m_AttributeValueItems;
}
