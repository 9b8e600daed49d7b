/*
 * Supplies the three standard HTML form encoding types as suggested values for a string property,
 * with default list rendering.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;

public class EnctypeAttributePropertyEditor
extends StringPropertyEditor
implements AttributeValueItemProvider {
  public List getAttributeValueItems() {
    // Built on first use into a static, unmodifiable list shared by all instances; later calls
    // return that same list.
    if (m_AttributeValueItems == null) {
      m_AttributeValueItems = new ArrayList();
      m_AttributeValueItems.add(new DefaultAttributeValueItem("application/x-www-form-urlencoded", null));
      m_AttributeValueItems.add(new DefaultAttributeValueItem("multipart/form-data", null));
      m_AttributeValueItems.add(new DefaultAttributeValueItem("text/plain", null));
      m_AttributeValueItems = Collections.unmodifiableList(m_AttributeValueItems);
    }
    return m_AttributeValueItems;
  }

  public boolean hasCustomRenderer() {
    return false;
  }

  public ListCellRenderer getCustomListCellRenderer( AttributeValueItem item ) {
    return null;
  }

  ///////////////////////////////////////////////////////////////////////////

  private static List m_AttributeValueItems;
}
