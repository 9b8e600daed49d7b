// Stand-in for the IDE's provider of attribute value items (property editors implement it).
package oracle.bali.xml.util;

import java.util.List;

import javax.swing.ListCellRenderer;

public interface AttributeValueItemProvider
{
  List getAttributeValueItems();

  default boolean hasCustomRenderer()
  {
    return false;
  }

  default ListCellRenderer getCustomListCellRenderer(AttributeValueItem item)
  {
    return null;
  }
}
