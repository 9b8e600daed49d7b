/*
 * Single-field dialog for naming a new property on a source class. createProperty runs the dialog
 * and returns the field text as typed, or null when runDialog reports false. validate rejects
 * empty and non-identifier names, then decapitalizes the name and rejects it when
 * BackingFileUtils.propertyNameAvailable reports it unavailable for the source class and binding
 * type class given at construction.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;

final class PropertyNamePanel extends AbstractSingleItemEntryPanel {
    
    public static String createProperty(SourceClass sourceClass, JavaClass bindingTypeClass, Component parent) {
        final PropertyNamePanel propertyNamePanel = new PropertyNamePanel(sourceClass, bindingTypeClass);
        if (propertyNamePanel.runDialog(parent)) {
            return propertyNamePanel.getEntryTextField().getText();
        }
        return null;
    }
    
    protected final String getDialogTitle() {
        return VisualArb.getString(106);
    }
    
    protected final String getEntryLabel() {
        return VisualArb.getString(107);
    }
    
    /**
     * The availability check runs only after the syntax checks pass, and it uses the decapitalized
     * form rather than the typed text. Example: "1st" fails at the first character, "my name"
     * fails at the space, and any valid name then goes on to the availability check.
     */
    protected final void validate(PropertyChangeEvent e) throws PropertyVetoException {
        String propertyName = getEntryTextField().getText();
        String errorMessage = null;

        if (propertyName.length() == 0) {
            errorMessage = VisualArb.getString(109);
        } else if (Character.isJavaIdentifierStart(propertyName.charAt(0))) {
            // Character 0 is covered by isJavaIdentifierStart, so the loop stops at index 1.
            for (int i = propertyName.length() - 1; i >= 1; i--) {
                if (!Character.isJavaIdentifierPart(propertyName.charAt(i))) {
                    errorMessage = VisualArb.getString(111);
                    break;
                }
            }
        } else {
            errorMessage = VisualArb.getString(110);
        }
        
        if (errorMessage == null) {
            propertyName = BackingFileUtils.decapitalize(propertyName);
            if (!BackingFileUtils.propertyNameAvailable(m_SourceClass, propertyName, m_BindingTypeClass)) {
                errorMessage = VisualArb.getString(112);
            }
        }
        // Shows the message, refocuses the field, then throws so the caller receives the veto.
        if (errorMessage != null) {
            MessageDialog.error(this, errorMessage, VisualArb.getString(108), null);
            getEntryTextField().requestFocus();
            throw new PropertyVetoException(errorMessage, e);
        }
    }

    @Override
    protected String getHelpID() {
        return "f1_sfdbcreateproperty_html";
    }
    
    private final SourceClass m_SourceClass;
    private final JavaClass m_BindingTypeClass;

    private PropertyNamePanel(SourceClass sourceClass, JavaClass bindingTypeClass) {
        m_SourceClass = sourceClass;
        m_BindingTypeClass = bindingTypeClass;
    }
    
}
