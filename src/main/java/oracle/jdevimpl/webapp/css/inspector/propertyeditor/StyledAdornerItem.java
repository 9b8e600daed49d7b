/*
 * An attribute value item that also carries a set of CSS values.
 */
package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.jdevimpl.webapp.model.css.CSSValues;

public interface StyledAdornerItem
  extends AttributeValueItem
{
  CSSValues getStyleValues();
}
