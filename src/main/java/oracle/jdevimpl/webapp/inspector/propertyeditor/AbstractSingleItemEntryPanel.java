/*
 * Base dialog panel with a single labeled text field; the label text comes from the subclass
 * through getEntryLabel. Subclasses reach the field through getEntryTextField.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.ide.util.ResourceUtils;

public abstract class AbstractSingleItemEntryPanel extends AbstractEntryPanel {
    public AbstractSingleItemEntryPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getEntryLabel runs inside this constructor, before subclass field initializers, so it
        // must not depend on subclass instance state.
        ResourceUtils.resLabel(jLabel1, m_EntryTextField, getEntryLabel());
    }

    protected abstract String getEntryLabel();

    protected final JTextField getEntryTextField() {
        return m_EntryTextField;
    }

    private void jbInit() throws Exception {
        this.setSize(new Dimension(400, 300));
        this.setLayout(gridBagLayout1);
        this.jLabel1.setText("Method Name:");
        this.m_EntryTextField.setColumns(20);
        this.add(this.jLabel1,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(5, 5, 0, 5), 0, 0));
        // Spans two columns with weights of 1.0, so the field takes all the extra width and height
        // below its label.
        this.add(this.m_EntryTextField,
                 new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 0, 0));
    }

    private JTextField m_EntryTextField = new JTextField();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();
}
