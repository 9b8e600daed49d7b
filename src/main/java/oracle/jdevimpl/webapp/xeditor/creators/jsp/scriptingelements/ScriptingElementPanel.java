package oracle.jdevimpl.webapp.xeditor.creators.jsp.scriptingelements;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import oracle.bali.ewt.wizard.WizardDialog;
import oracle.ide.ceditor.keymap.EditorFactory;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdevimpl.webapp.WebappArb;

/**
 * Wizard page panel for editing a JSP element that contains a single code
 * fragment with some label text.
 */
final class ScriptingElementPanel
    extends JPanel
{
    /**
     * Constructs a new <code>ScriptingElementPanel</code> that colorizes as Java.
     */
    public ScriptingElementPanel()
    {
        // Java colorizing suits all three scripting elements, since their bodies are Java code.
        this (".java");
    }

    /**
     * Constructs a new <code>ScriptingElementPanel</code>.
     * @param extension File extension to use when choosing a colorizer.
     */
    public ScriptingElementPanel(
        String extension)
    {
        super();

        try
        {
            // Layout is built before the editor pane exists; the scroll pane is added empty and
            // the editor is placed into its viewport afterwards.
            jbInit();
        }
        catch (Exception e)
        {
            // A layout failure is only printed, so construction continues and the editor pane is
            // still created.
            e.printStackTrace();
        }

        m_BasicEditorPane = EditorFactory.createStandaloneEditorPane();
        m_ScriptingElementScrollPane.getViewport().add(m_BasicEditorPane, null);
        // Language support is chosen by file name, so a dummy name with the given extension
        // selects the colorizer; the extension must include its leading dot.
        m_BasicEditorPane.setLanguageSupport("Temp."+extension);

        // Ties the label to the editor pane so the label's mnemonic moves focus into the editor.
        ResourceUtils.resLabel(m_Label, m_BasicEditorPane, WebappArb.getString(15));

        m_BasicEditorPane.addKeyListener(
            new KeyAdapter()
            {
                // The editor pane consumes ESCAPE itself, so without this forwarding pressing
                // ESCAPE inside the code would not cancel the wizard.
                public void keyReleased(
                    KeyEvent e)
                {
                    switch (e.getKeyCode())
                    {
                        case KeyEvent.VK_ESCAPE:
                            {
                                WizardDialog dialog = null;

                                //  The component that contains the action is the WizardDialog,
                                //  far up the containment hierarchy.
                                Component component = ScriptingElementPanel.this.m_BasicEditorPane;

                                // Walks up to the root; if no WizardDialog is found, for example
                                // when the panel is shown elsewhere, the key is ignored.
                                while (true)
                                {
                                    Container parent = component.getParent();
                                    if (parent == null)
                                    {
                                        break;
                                    }
                                    component = parent;
                                    if (component instanceof WizardDialog)
                                    {
                                        dialog = (WizardDialog)component;
                                        break;
                                    }
                                }

                                // Forward to the wizard's ESCAPE key handler, if any
                                if (dialog != null)
                                {
                                    ActionListener al = dialog.getWizard()
                                              .getActionForKeyStroke(
                                                  KeyStroke.getKeyStroke(
                                                      KeyEvent.VK_ESCAPE, 0));
            
                                    if (al != null)
                                    {
                                        // The wizard's handler receives a null event, so it must
                                        // not rely on the event argument.
                                        al.actionPerformed(null);
                                    }
                                }
                            }
                            break;
                    }
                }
            });

        // Gives the code area a usable default size of 400 by 300 pixels inside the wizard.
        setPreferredSize(new Dimension(400, 300));
    }

    /**
     * Returns the text of the pane.
     * @return The text of the pane.
     */
    public String getText()
    {
        return m_BasicEditorPane.getText();
    }

    /**
     * Sets the text of the pane.
     * @param text the text to set
     */
    public void setText(String text)
    {
        m_BasicEditorPane.setText(text);
    }

    /**
     * Returns the component that should receive initial focus.
     * @return The component.
     */
    public Component getInitialFocus()
    {
        return m_BasicEditorPane;
    }

    /**
     * Component initialization.
     * @throws Exception if there is a problem with the initialization.
     */
    private void jbInit()
        throws Exception
    {
        setLayout(borderLayout1);
        add(m_Label, BorderLayout.NORTH);
        add(m_ScriptingElementScrollPane, BorderLayout.CENTER);
    }

    // Variables declaration
    private JLabel m_Label = new JLabel();
    private JScrollPane m_ScriptingElementScrollPane = new JScrollPane();
    /**
     * Vertical gap of 5 pixels between the label and the editor.
     */
    private BorderLayout borderLayout1 = new BorderLayout(0, 5);
    private final BasicEditorPane m_BasicEditorPane;
    // End of variables declaration
}
