/*
 * Base for panels edited in a modal dialog: runDialog wraps the panel in a JEWTDialog titled by
 * getDialogTitle and tagged with getHelpID, then blocks until the dialog ends. A subclass can keep
 * the dialog open by throwing PropertyVetoException from validate. The dialog is disposed before
 * runDialog returns its result.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;

public abstract class AbstractEntryPanel extends JPanel {
    protected abstract String getDialogTitle();

    protected abstract void validate(PropertyChangeEvent cpe) throws PropertyVetoException;

    protected abstract String getHelpID();

    protected final boolean runDialog(Component parent) {
        JEWTDialog dialog = JEWTDialog.createDialog(parent, getDialogTitle(), 7);
        dialog.addVetoableChangeListener(new VetoableChangeListener() {
                @Override
				public void vetoableChange(PropertyChangeEvent cpe) throws PropertyVetoException {
                    // Only dialog-closing events reach validate, so a veto here blocks the close
                    // and nothing else.
                    if (JEWTDialog.isDialogClosingEvent(cpe))
                        validate(cpe);
                }
            });
        HelpUtils.setHelpID(this, getHelpID());
        dialog.setContent(this);
        boolean result = dialog.runDialog();
        dialog.dispose();
        return result;
    }
}
