/*
 * Renders table cells so that an AttributeValueItem shows its display text and icon, and any other
 * value shows as plain text from DefaultTableCellRenderer.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor.adorner;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;

public class AdornerItemTableCellRenderer extends DefaultTableCellRenderer
{
  @Override
  public Component getTableCellRendererComponent(JTable list,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int col)
  {
    Object displayValue = value;
    AttributeValueItem item = null;

    if (value instanceof AttributeValueItem)
    {
      item = (AttributeValueItem) value;
      displayValue = item.getDisplayText();
    }

    super.getTableCellRendererComponent(list, displayValue, isSelected,
                                        hasFocus, row, col);

    Icon icon = (item == null ? null : item.getIcon());
    // One renderer component is reused for every cell, and the superclass sets only the text.
    // Setting the icon, or clearing it to null, on every call stops one row's icon from staying on
    // the next.
    setIcon(icon);

    if (icon != null)
    {
      // Adding the icon's width (16 for a 16-pixel icon) to the minimum width leaves room for both
      // the icon and the text.
      int w = icon.getIconWidth();
      Dimension dim = getMinimumSize();
      dim.width += w;
      setIcon(icon);
      setMinimumSize(dim);
    }
    return this;
  }
}
