/*
 * A sortable attribute value item that also reports its CSS property.
 */
package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.jdevimpl.webapp.model.css.Property;

public interface CSSAdornerItem
  extends AttributeValueItem, Comparable
{
  Property getProperty();
}
