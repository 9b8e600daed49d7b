/*
 * Picker item, labeled with the URI icon and text, that opens a URIValueEditor; properties with
 * group type 0 get the audio file filter and all others the image filter.
 */
package oracle.jdevimpl.webapp.css.editor;

import javax.swing.Icon;

import oracle.jdevimpl.webapp.css.inspector.propertyeditor.DefaultCSSPickerAdornerItem;
import oracle.jdevimpl.webapp.model.css.Property;

public class URIAdornerItem extends DefaultCSSPickerAdornerItem {

    public static final Icon VALUE_EDITOR = CSSEditorArb.getIcon(1);
    public static final String URI = CSSEditorArb.getString(9);

    public URIAdornerItem(Property property) {
        super(VALUE_EDITOR, URI, property);
    }
    
    @Override
    protected ValueEditor createValueEditor() {
         if(getProperty().getGroupType() == 0)
         {
             return new URIValueEditor(URIValueEditor.AUDIO_FILTER);
         }
         else
         {
             return new URIValueEditor();
         }
    }
}
