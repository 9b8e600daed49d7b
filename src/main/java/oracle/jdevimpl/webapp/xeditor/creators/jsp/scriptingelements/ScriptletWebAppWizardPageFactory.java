package oracle.jdevimpl.webapp.xeditor.creators.jsp.scriptingelements;

/**
 * Wizard page factory for editing the "jsp:scriptlet" element.
 */
public class ScriptletWebAppWizardPageFactory
    extends ScriptingElementWebAppWizardPageFactory
{
    /**
     * Constructs a new <code>ScriptletWebAppWizardPageFactory</code> that produces
     * {@link ScriptingElementPanelWebAppWizardPage} instances.
     */
    public ScriptletWebAppWizardPageFactory()
    {
    }
    
    /**
     * Returns the panel title for instances created by this factory.
     * @return The panel title.
     */
    protected String getPanelTitle()
    {
        // Page heading for scriptlet pages; only the title and help ID differ between the three
        // factories.
        return "Scriptlet";
    }

    /**
     * Returns the help ID for instances created by this factory.
     * @return The help ID.
     */
    protected String getHelpID()
    {
        // Help ID passed through to the containing panel for the scriptlet topic.
        return "f1_jspscriptletquickeditor_html";
    }
}
