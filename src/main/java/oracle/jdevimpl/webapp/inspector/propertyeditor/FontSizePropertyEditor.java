/*
 * Supplies the fixed values "1" to "7" as attribute value items, each without an icon, and uses no
 * custom list renderer.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;

public class FontSizePropertyEditor extends StringPropertyEditor
 implements AttributeValueItemProvider
{
  public List getAttributeValueItems()
  {
    // The list is built on the first call; later calls return the same cached list.
    if (m_SizeAttributeValueItems == null)
    {
      m_SizeAttributeValueItems = new ArrayList();
      m_SizeAttributeValueItems.add(
        new DefaultAttributeValueItem("1", null));
      m_SizeAttributeValueItems.add(
        new DefaultAttributeValueItem("2", null));
      m_SizeAttributeValueItems.add(
        new DefaultAttributeValueItem("3", null));
      m_SizeAttributeValueItems.add(
        new DefaultAttributeValueItem("4", null));
      m_SizeAttributeValueItems.add(
        new DefaultAttributeValueItem("5", null));
      m_SizeAttributeValueItems.add(
        new DefaultAttributeValueItem("6", null));
      m_SizeAttributeValueItems.add(
        new DefaultAttributeValueItem("7", null));
      // Wrapping the list as unmodifiable keeps callers from changing the shared cached list.
      m_SizeAttributeValueItems = Collections.unmodifiableList(m_SizeAttributeValueItems);
    }
    return m_SizeAttributeValueItems;
  }

  public boolean hasCustomRenderer()
  {
    // Returning false here fits getCustomListCellRenderer returning null, since no custom renderer
    // exists.
    return false;
  }

  public ListCellRenderer getCustomListCellRenderer(
    AttributeValueItem adornerItem)
  {
    return null;
  }
  private List m_SizeAttributeValueItems;
}
