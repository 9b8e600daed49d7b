package oracle.jdevimpl.webapp.xeditor.creators.jsp.scriptingelements;

/**
 * Wizard page factory for editing the "jsp:expression" element.
 */
public class ExpressionWebAppWizardPageFactory
    extends ScriptingElementWebAppWizardPageFactory
{
    /**
     * Constructs a new <code>ExpressionWebAppWizardPageFactory</code> that produces
     * {@link ScriptingElementPanelWebAppWizardPage} instances.
     */
    public ExpressionWebAppWizardPageFactory()
    {
    }
    
    /**
     * Returns the panel title for instances created by this factory.
     * @return The panel title.
     */
    protected String getPanelTitle()
    {
        // Page heading for expression pages; the panel and its load/store behaviour are shared
        // with the other scripting elements.
        return "Expression";
    }

    /**
     * Returns the help ID for instances created by this factory.
     * @return The help ID.
     */
    protected String getHelpID()
    {
        // Help ID passed through to the containing panel for the expression topic.
        return "f1_jspexpression_html";
    }
}
