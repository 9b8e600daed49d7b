/*
 * An attribute value item tied to one CSS property. The constructors pass the display text, an
 * optional icon and the value to the base item and keep the property. Sorting uses the comparator
 * that ModelFactory gives for that property, and the text form is the display text.
 */
package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import javax.swing.Icon;

import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.jdevimpl.webapp.css.editor.ModelFactory;
import oracle.jdevimpl.webapp.model.css.Property;

public class DefaultCSSAdornerItem
  extends DefaultAttributeValueItem
  implements CSSAdornerItem
{
  private final Property m_Property;

  public DefaultCSSAdornerItem(String displayTextAndValue,
                               Property property)
  {
    super(displayTextAndValue);
    m_Property = property;
  }

  public DefaultCSSAdornerItem(Icon  icon,
                               String displayTextAndValue,
                               Property property)
  {
    super(displayTextAndValue, icon, displayTextAndValue);
    m_Property = property;
  }

  public DefaultCSSAdornerItem(Icon   icon,
                               String displayText,
                               Object value,
                               Property property)
  {
    // The value is stored as its string form, so value must not be null.
    super(displayText, icon, value.toString());
    m_Property = property;
  }

  public Property getProperty()
  {
    return m_Property;
  }

  /**
   * Delegates to the property's comparator with this item as the left side, so items of different
   * properties may order differently.
   */
  public int compareTo(Object o)
  {
    return ModelFactory.getComparator(getProperty()).compare(this, o);
  }

  /**
   * Lists that print items show the label rather than the stored value.
   */
  public String toString()
  {
    return getDisplayText();
  }
}
