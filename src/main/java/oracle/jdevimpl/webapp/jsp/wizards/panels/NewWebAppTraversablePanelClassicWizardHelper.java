/*
 * Adds the web app version page to a classic wizard when the project has no web app node yet, and
 * commits the chosen version at finish. It owns one NewWebAppTraversablePanel and a private
 * TraversableContext that NewWebAppTraversablePanelUtils.initPanel fills at construction and
 * commitPanel reads at finish. Both methods check the project's web app node and do nothing when
 * one exists.
 */
package oracle.jdevimpl.webapp.jsp.wizards.panels;

import java.awt.Image;

import javax.swing.JComponent;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.Wizard;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;
import oracle.jdevimpl.webapp.WebappArb;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;

// Helper class exposing the Web App guidance hints for adapting a Classic Wizard

public class NewWebAppTraversablePanelClassicWizardHelper {
    
    private final Wizard m_ClassicWizard;
    private final NewWebAppTraversablePanel m_NewWebAppTraversablePanel;
    private final TraversableContext m_TraversableContext;

    public NewWebAppTraversablePanelClassicWizardHelper(Wizard classicWizard ) {

        m_ClassicWizard = classicWizard;
        m_NewWebAppTraversablePanel = new NewWebAppTraversablePanel();
        // The panel's entry and exit and the final commit all go through this one context,
        // separate from the wizard's own.
        m_TraversableContext = new TraversableContext(new Namespace(), 1);
        
        NewWebAppTraversablePanelUtils.initPanel(m_TraversableContext);
    }

    public void addPageIfNecessary(Project project, Image image, String helpTopicID ) {
        if (WebAppNodeObserver.getObserver(project).getWebAppNode() == null) {
            try {
                // Any exception from onEntry is swallowed and the page is still added.
                m_NewWebAppTraversablePanel.onEntry(m_TraversableContext);
            } catch (Exception e) {
                // Unexpected; ignored.
            }
            // The panel is wrapped in an image page titled from a resource string, and its content
            // is registered under the given help topic.
            ImageWizardPage webAppPage = new ImageWizardPage( m_NewWebAppTraversablePanel, image, WebappArb.getString( 19 ) );
            m_ClassicWizard.addPage( webAppPage );
            HelpSystem.getHelpSystem().registerTopic((JComponent) webAppPage.getContent(), helpTopicID);
        }
    }
     
    public void finish (Project project) {
        // The node check is repeated here, so commitPanel does not run if the project has a web
        // app node by finish time.
        if (WebAppNodeObserver.getObserver(project).getWebAppNode() == null) {
            try {
                // An exception from onExit is ignored and commitPanel still runs with whatever the
                // context then holds.
                m_NewWebAppTraversablePanel.onExit(m_TraversableContext);
            } catch (Exception e) {
                // Take no action.
            }
            NewWebAppTraversablePanelUtils.commitPanel(m_TraversableContext, project);
        }
    }

}
