/*
 * Renders list cells so that an AttributeValueItem shows its display text and icon, while any
 * other value is drawn as DefaultListCellRenderer draws it.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor.adorner;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import oracle.bali.xml.util.AttributeValueItem;

public class AdornerItemCellRenderer extends DefaultListCellRenderer
{
  @Override
  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean hasFocus)
  {
    Object displayValue = value;
    AttributeValueItem item = null;

    if (value instanceof AttributeValueItem)
    {
      item = (AttributeValueItem)value;
      displayValue = item.getDisplayText();
    }

    super.getListCellRendererComponent(list, displayValue, index, isSelected,
      hasFocus);

    Icon icon = (item == null ? null : item.getIcon());

    if (icon != null)
    {
      // The superclass call has already cleared the icon left from the previous cell, so only
      // items with an icon get one. The icon's width is added to the current minimum width; for
      // example, a 16-pixel icon adds 16.
      int w = icon.getIconWidth();
      Dimension dim = getMinimumSize();
      dim.width += w;
      setIcon(icon);
      setMinimumSize(dim);
    }
    return this;
  }
}
