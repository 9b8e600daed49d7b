/*
 * A CSS adorner item that also supplies a value editor.
 */
package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import oracle.jdevimpl.webapp.css.editor.ValueEditor;

public interface CSSPickerAdornerItem
  extends CSSAdornerItem
{
  ValueEditor getValueEditor();
}
