// Stand-in for the IDE's item offered as an attribute value (display text, icon, value to set).
package oracle.bali.xml.util;

import java.beans.PropertyVetoException;

import javax.swing.Icon;

public interface AttributeValueItem
{
  String getDisplayText();

  Icon getIcon();

  /** The value the attribute gets when this item is chosen. */
  String selectValue() throws PropertyVetoException;
}
