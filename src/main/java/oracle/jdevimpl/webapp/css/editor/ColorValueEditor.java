/*
 * Edits a CSS color through a custom color picker pane that is built lazily on first use. setValue
 * pushes a parsed color into the pane, and the editor listens to the pane's property changes to
 * keep its own value field in step with the user's choice. getPresentationText turns the pane's
 * selection back into CSS text.
 */
package oracle.jdevimpl.webapp.css.editor;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.bali.ewt.chooser.color.CustomColorPane;
import oracle.bali.ewt.model.TwoDModel;
import oracle.ide.controls.CustomColorChoice;
import oracle.ide.help.HelpSystem;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.parser.css.ParsingUtil;

/**
 * Value Editor for color custom color picker
 *
  */
public class ColorValueEditor implements ValueEditor, PropertyChangeListener {

    private CustomColorPane editor;
    private Color value;

    public ColorValueEditor() {
    }

    public Component getComponent() {

        return getEditor();
    }

    public String getHelpID() {

        return "f1_guipropedcolor_html";
    }

    public void setProperty(SimpleProperty prop) {

    }

    /**
     * Takes only OCSSPrimitiveValue inputs; anything else, including null, leaves the current
     * value unchanged. The field is assigned before the pane is updated, so a color the pane
     * rejects with IllegalArgumentException is still what getValue returns.
     */
    public void setValue(Object obj) {
        if (obj instanceof OCSSPrimitiveValue) {
            value = ((OCSSPrimitiveValue)obj).getColorValue();
            try{
                getEditor().setSelectedColor(value);
                getEditor().setCurrentColor(value);

            } catch(IllegalArgumentException e){
                // do nothing.
            }

        }
    }

    public Object getValue() {
        return value;
    }

    /**
     * Reads the pane's selected color rather than the value field, so the pane must already exist,
     * as getComponent or setValue ensure.
     */
    public String getPresentationText() {
        // see if its a CSS color
        String text =
        CSSOptions.getOptions().getEditingMetadata().getColorName(editor.getSelectedColor());
        if (text == null) {
            // otherwise as a hex string
            text = ParsingUtil.colorToString(editor.getSelectedColor());
        }
        return text;
    }

    /**
     * The first call creates the pane, attaches the custom palette, registers help and subscribes
     * this editor to its changes; later calls return the same pane.
     */
    protected CustomColorPane getEditor() {

        if (editor == null) {
            InnerCustomColorChoice customColorChoice = new InnerCustomColorChoice();
            customColorChoice.setEditAllowed(true);
            editor = customColorChoice.getCustomColorPane();
            editor.setCustomColorPalette(customColorChoice.getExposedCustomPalette());
            HelpSystem.getHelpSystem().registerTopic(editor, getHelpID());
            editor.addPropertyChangeListener(this);
        }

        return editor;

    }


    /**
     * A specialized CustomColorChoice to expose the model used for
     * maintaining a custom color palette.
     */
    private static final class InnerCustomColorChoice
        extends CustomColorChoice {
        public TwoDModel getExposedCustomPalette() {
            return CustomColorChoice.getCustomPalette();
        }
    } // end of InnerCustomColorChoice class

    public void propertyChange(PropertyChangeEvent evt) {
        // Only selectedColor events update value, and the event's new value is cast to Color.
        if ("selectedColor".equals(evt.getPropertyName())) {
            value =
(Color)evt.getNewValue();
        }
    }

}
