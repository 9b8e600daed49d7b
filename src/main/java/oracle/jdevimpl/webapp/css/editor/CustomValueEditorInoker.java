/*
 * Shows a value editor for a CSS property inside a dialog titled with the property's display text
 * and parented to the IDE main window.
 */
package oracle.jdevimpl.webapp.css.editor;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.help.HelpSystem;
import oracle.ide.util.IdeUtil;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.CSSPrimitiveValueTypes;

/**
 * This class invokes the custom editor for certain CSS properties.
 *
 */
public class CustomValueEditorInoker implements CSSPrimitiveValueTypes  {

    public CustomValueEditorInoker() {

    }

    /**
     * Returns the dialog's runDialog result after disposing of the dialog. The editor's component
     * must be a JComponent for help registration, or the cast fails.
     */
    public static boolean invoke(ValueEditor editor, SimpleProperty property) {

        editor.setProperty(property);
        JEWTDialog dlg =
            new JEWTDialog(IdeUtil.getMainWindow(), property.getDisplayText());
        dlg.setContent(editor.getComponent());
        dlg.setButtonMask(7);
        HelpSystem.getHelpSystem().registerTopic((JComponent)editor.getComponent(),
                                                 editor.getHelpID());
        boolean rv = dlg.runDialog();
        dlg.dispose();
        return rv;
    }

    /**
     * Builds the dialog with a different button mask but never runs or disposes of it; only its
     * content pane is returned for embedding elsewhere.
     */
    public static Component getComponent(ValueEditor editor,
                                         SimpleProperty property) {

        editor.setProperty(property);
        JEWTDialog dlg =
            new JEWTDialog(IdeUtil.getMainWindow(), property.getDisplayText());
        dlg.setContent(editor.getComponent());
        dlg.setButtonMask(3);
        return dlg.getContentPane();
    }

    



}
