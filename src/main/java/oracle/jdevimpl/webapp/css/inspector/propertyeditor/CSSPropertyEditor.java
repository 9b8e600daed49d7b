/*
 * A CSS editor bound to a property; it reports whether its values form a closed list.
 */
package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import oracle.jdevimpl.webapp.model.css.Property;

public interface CSSPropertyEditor
{
  void setProperty(Property property);
  boolean isEnumerated();
}
