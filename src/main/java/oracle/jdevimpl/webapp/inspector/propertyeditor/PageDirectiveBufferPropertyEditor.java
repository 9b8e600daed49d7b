/*
 * Supplies a fixed set of choices for the JSP page directive's buffer attribute on top of the
 * plain string editor, with no custom list rendering.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;

public class PageDirectiveBufferPropertyEditor extends StringPropertyEditor
  implements AttributeValueItemProvider {
  /**
   * Shared by every instance, and null until the first getAttributeValueItems call fills it.
   */
  private static List m_AttributeValueItems;
  
  /**
   * Returns the list of choices for the buffer property.
   * @see AttributeValueItemProvider#getAttributeValueItems()
   */
  public List getAttributeValueItems() {
    // Built lazily on the first call; later calls return the same list.
    if (m_AttributeValueItems == null) {
      m_AttributeValueItems = new ArrayList();
      m_AttributeValueItems.add(new DefaultAttributeValueItem("none", null));
      m_AttributeValueItems.add(new DefaultAttributeValueItem("16kb", null));
      m_AttributeValueItems.add(new DefaultAttributeValueItem("32kb", null));
      m_AttributeValueItems.add(new DefaultAttributeValueItem("64kb", null));
      m_AttributeValueItems.add(new DefaultAttributeValueItem("128kb", null));
      // Wrapping after filling gives callers a list they cannot modify, and the five entries keep
      // the order in which they were added.
      m_AttributeValueItems = Collections.unmodifiableList(m_AttributeValueItems);
    }
    return m_AttributeValueItems;
  }
  
  /**
   * No custom renderer.  Returns false.
   * @see AttributeValueItemProvider#hasCustomRenderer()
   */
  public boolean hasCustomRenderer() {
    return false;
  }
  
  /**
   * No custom renderer.  Returns null.
   * @see AttributeValueItemProvider#getCustomListCellRenderer(AttributeValueItem)
   */
  public ListCellRenderer getCustomListCellRenderer(AttributeValueItem adornerItem) {
    return null;
  }
}
