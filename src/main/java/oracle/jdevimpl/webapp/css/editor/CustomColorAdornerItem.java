/*
 * Adorner item that offers the color picker. Its icon and label come from CSSEditorArb entries 0
 * and 10, loaded once when the class initializes, and each call to createValueEditor hands back a
 * new ColorValueEditor.
 */
package oracle.jdevimpl.webapp.css.editor;

import javax.swing.Icon;

import oracle.jdevimpl.webapp.css.inspector.propertyeditor.DefaultCSSPickerAdornerItem;
import oracle.jdevimpl.webapp.model.css.Property;

/**
 * This item for custom color picker in background, font and color sets
 *
  */
public class CustomColorAdornerItem extends DefaultCSSPickerAdornerItem {
    private final static Icon COLOR_PICKER =
                             CSSEditorArb.getIcon(CSSEditorArb.COLOR_EDITOR_ICON);
    public final static String COLOR =
    CSSEditorArb.getString(CSSEditorArb.COLOR_EDITOR_NAME);

    public CustomColorAdornerItem(Property property) {
        super(COLOR_PICKER, COLOR, property);
    }

    protected ValueEditor createValueEditor() {

        return new ColorValueEditor();
    }

}
