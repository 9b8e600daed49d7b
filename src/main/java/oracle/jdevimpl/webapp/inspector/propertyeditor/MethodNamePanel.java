/*
 * Collects a new method name through a single-field dialog and rejects it unless it is a Java
 * identifier not already in the list passed in. createMethod builds the panel around the caller's
 * list, runs the dialog, and returns the field text, or null when runDialog reports false;
 * validate is the check applied to the entered text.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.List;

import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.common.VisualArb;

public final class MethodNamePanel extends AbstractSingleItemEntryPanel {
    
    public static String createMethod(Component parent, List existingMethodNames) {
        final MethodNamePanel methodNamePanel;
        methodNamePanel = new MethodNamePanel(existingMethodNames);
        if (methodNamePanel.runDialog(parent)) {
            return methodNamePanel.getEntryTextField().getText();
        }
        return null;
    }
    
    protected String getDialogTitle() {
        return VisualArb.getString(113);
    }
    
    protected String getEntryLabel() {
        return VisualArb.getString(114);
    }
    
    /**
     * Checks run in order: empty, bad first character, bad later character, then duplicate, so
     * exactly one message is chosen. For example, "2go" fails at the first character, "go-on"
     * fails at '-' in the backward loop, and an already listed "go" fails the duplicate check,
     * which uses the list's contains and so is case-sensitive for strings.
     */
    protected void validate(PropertyChangeEvent e) throws PropertyVetoException {
        final String methodName = getEntryTextField().getText();
        String errorMessage = null;
        if (methodName.length() == 0) {
            errorMessage = VisualArb.getString(116);
        } else if (Character.isJavaIdentifierStart(methodName.charAt(0))) {
            // Index 0 was already tested by isJavaIdentifierStart, so the loop stops at 1.
            for (int i = methodName.length() - 1; i >= 1; i--) {
                if (!Character.isJavaIdentifierPart(methodName.charAt(i))) {
                    errorMessage = VisualArb.getString(118);
                    break;
                }
            }
        } else {
            errorMessage = VisualArb.getString(117);
        }
        if (errorMessage == null) {
            if (m_ExistingMethodNames.contains(methodName)) {
                errorMessage = VisualArb.getString(119);
            }
        }
        // Shows the message, returns focus to the field and only then throws, so the caller of
        // validate receives the veto.
        if (errorMessage != null) {
            MessageDialog.error(this, errorMessage, VisualArb.getString(115), null);
            getEntryTextField().requestFocus();
            throw new PropertyVetoException(errorMessage, e);
        }
    }
    
    protected String getHelpID() {
        return "f1_sfdbcreatemethod_html";
    }
    
    private final List m_ExistingMethodNames;
    
    private MethodNamePanel(List existingMethodNames) {
        m_ExistingMethodNames = existingMethodNames;
    }
    
}
