// Stand-in for the IDE's plain attribute value item: display text, optional icon, and the value
// it selects (the display text unless given).
package oracle.bali.xml.util;

import javax.swing.Icon;

public class DefaultAttributeValueItem implements AttributeValueItem
{
  private final String _displayText;
  private final Icon _icon;
  private final String _selectedValue;

  public DefaultAttributeValueItem(String displayTextAndValue)
  {
    this(displayTextAndValue, null, displayTextAndValue);
  }

  public DefaultAttributeValueItem(String displayTextAndValue, Icon icon)
  {
    this(displayTextAndValue, icon, displayTextAndValue);
  }

  /** icon: an Icon, or anything else (such as a String) for none. */
  public DefaultAttributeValueItem(String displayText, Object icon, String selectedValue)
  {
    _displayText = displayText;
    _icon = (icon instanceof Icon) ? (Icon) icon : null;
    _selectedValue = selectedValue;
  }

  /** An item that shows the text and selects null (removes the value). */
  public static DefaultAttributeValueItem createItemWithNullSelectedValue(String displayText, Icon icon)
  {
    return new DefaultAttributeValueItem(displayText, icon, null);
  }

  public String getDisplayText()
  {
    return _displayText;
  }

  public Icon getIcon()
  {
    return _icon;
  }

  public String selectValue() throws java.beans.PropertyVetoException
  {
    return _selectedValue;
  }

  public boolean equalsSelectedValue(String value)
  {
    return (_selectedValue == null) ? value == null : _selectedValue.equals(value);
  }

  public String toString()
  {
    return _displayText;
  }
}
