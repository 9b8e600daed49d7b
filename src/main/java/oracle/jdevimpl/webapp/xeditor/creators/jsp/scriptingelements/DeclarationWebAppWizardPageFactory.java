package oracle.jdevimpl.webapp.xeditor.creators.jsp.scriptingelements;

/**
 * Wizard page factory for editing the "jsp:declaration" element.
 */
public class DeclarationWebAppWizardPageFactory
    extends ScriptingElementWebAppWizardPageFactory
{
    /**
     * Constructs a new <code>DeclarationWebAppWizardPageFactory</code> that produces
     * {@link ScriptingElementPanelWebAppWizardPage} instances.
     */
    public DeclarationWebAppWizardPageFactory()
    {
    }
    
    /**
     * Returns the panel title for instances created by this factory.
     * @return The panel title.
     */
    protected String getPanelTitle()
    {
        // The title is passed to the wizard page constructor by the shared base factory, so it is
        // what the user sees as the page heading.
        return "Declaration";
    }

    /**
     * Returns the help ID for instances created by this factory.
     * @return The help ID.
     */
    protected String getHelpID()
    {
        // Help ID handed to the containing panel so the page's help button opens the declaration
        // topic.
        return "f1_jspdeclaration_html";
    }
}
