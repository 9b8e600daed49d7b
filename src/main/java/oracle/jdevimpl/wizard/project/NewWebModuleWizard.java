/*
 * Builds a new web project through a page-by-page wizard and then applies the user's choices to
 * the created project. invoke registers the pages on a ProjectWizardLauncher in display order and
 * primes the launcher's Namespace before running it. The pages share that Namespace, and invoke
 * reads its entries back once the wizard returns a project. Those entries set the J2EE web
 * settings, libraries, technology scope, web.xml content, page flow technology and tag libraries.
 * Last, invoke adds a WAR deployment profile and can start the JSP wizard on the new project.
 */
package oracle.jdevimpl.wizard.project;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.resource.GalleryArb;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.Wizard;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.deploy.dt.Deployment;
import oracle.jdeveloper.deploy.dt.DeploymentProfiles;
import oracle.jdeveloper.deploy.war.WarProfile;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdevimpl.resource.WizardsArb;
import oracle.jdevimpl.webapp.WebappArb;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.wizards.JspFusionWizard;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewWebAppTraversablePanel;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewWebAppTraversablePanelUtils;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TagLibrariesTraversablePanel;
import oracle.jdevimpl.webapp.pageflow.wizard.PageFlowTechnologyTraversablePanel;

public class NewWebModuleWizard extends Wizard
{
    @Override
    public String getShortLabel()
    {
        return GalleryArb.getString(35);
    }

    private String getTitle()
    {
        return WizardsArb.getString(192);
    }

    
    public String getLongLabel()
    {
        return GalleryArb.getString(36);
    }

     /**
      * The wizard is offered only when a context exists and that context has a workspace to add
      * the project to.
      */
     public boolean isAvailable(Context context)
     {
         return ( (context != null) &&
                  (context.getWorkspace() != null) );
     }
    
     public Icon getIcon()
     {
         return  OracleIcons.getIcon("project.png");
     }

    
    /**
     * Returns true only when the launcher hands back a project; a cancelled run returns false and
     * changes nothing.
     */
    public boolean invoke(Context context)
    {
        boolean result = false;
        
        // initialize active project variable
        context.setProject(null);
        
        ProjectWizardLauncher launcher =
            new ProjectWizardLauncher(context, getTitle());


        // Pages are shown in the order they are added, with the welcome page first and the finish
        // page last.
        launcher.addWelcomePage(WizardsArb.getString(201),
                                WizardsArb.getString(202),
                                "oracle.jdevimpl.wizard.project.NewWebModuleWizard",
                                "f1_projwebmodwelcome_html");

        launcher.addPage("oracle.jdevimpl.wizard.project.ProjectLocationPanel",
                         "f1_projwebmodloc_html");


        // The web application, page flow and tag library pages record their choices in the
        // launcher's namespace, which is read back after runWizard returns.
        launcher.addPage(NewWebAppTraversablePanel.class.getName(),
                         "f1_projwebmodwebapp_html",
                         WebappArb.getString(19));

        launcher.addPage(PageFlowTechnologyTraversablePanel.class.getName(),
                         "f1_projwebmodpageflow_html",
                         PageFlowTechnologyTraversablePanel.TITLE);

        launcher.addPage(TagLibrariesTraversablePanel.class.getName(),
                         "f1_projwebmodaddtaglib_html",
                         JspArb.getString(93));


        launcher.addPage("oracle.jdevimpl.wizard.project.NewWebModulePanel",
                         "f1_projwebmoddoc_html",
                         WizardsArb.getString(203));


        launcher.addFinishPage(WizardsArb.getString(194),
                               WizardsArb.getString(195),
                               WizardsArb.getString(10),
                               "f1_projwebmodfinish_html");


        // retrieve namespace from premade launcher instance
        Namespace ns = launcher.getNamespace();
        // initialize the web application panel data
        NewWebAppTraversablePanelUtils.initPanel(ns);
        // initPanel above must run before runWizard so the web application page starts from
        // initialised namespace data.
        launcher.setShowStepNumber(true);

        // A null project means the wizard produced nothing, so none of the post-processing below
        // runs.
        Project proj = launcher.runWizard();
        if (proj != null)
        {
            Ide.setActiveProject(proj);
            J2eeSettings j2ee = J2eeSettings.getInstance(proj);
            // These keys must match the ones the pages write; a missing entry passes null to the
            // setters, and a non-String value fails the cast.
            String contextRoot = (String)ns.get("CONTEXT_ROOT");
            j2ee.setJ2eeWebContextRoot(contextRoot);

            String webAppName = (String)ns.get("WEBAPPNAME");
            j2ee.setJ2eeWebAppName(webAppName);

            // default to success
            result = true;

            // add the JSP runtime library by default,
            // whether "JSP" is selected as a scoped technology or not
            JProjectLibraries.getInstance(proj).addLibrary("JSP Runtime");

            // add JSP and HTML to the technology scope
            TechnologyScope scope = new TechnologyScope();
            // The project's technology scope is replaced by a new scope holding exactly these two
            // keys.
            scope.setTechnologyKeys(new String[] {"JSP", "HTML"});
            TechnologyScopeConfiguration.getInstance(proj).setTechnologyScope(scope);

            // Commit Web App specific information to web.xml.
            // e.g. Servlet Mappings,Filter Mappings, Init Params etc
            NewWebAppTraversablePanelUtils.commitPanel(ns, proj);

            // set the Page Flow techology
            PageFlowTechnologyTraversablePanel.applySelectedPageFlowTechnology(ns, proj);

            // set up the selected taglibraries
            JspLibrary[] tagLibraries = TagLibrariesTraversablePanel.getJspLibraries(ns);
            // When the namespace yields no tag libraries this step is skipped.
            if (tagLibraries != null)
            {
                JSPTagUtils.updateProjectWithTagLibraries(tagLibraries, proj);
            }

            // create a new context holding this project,
            // used to invoke the JSP wizard if requested

            Context ctx = new Context(context);
            ctx.setProject(proj);
            try
            {
                // A failure here is only printed: result stays true and the JSP wizard can still
                // run.
                _createDeploymentProfile(proj, "webapp");
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // Any non-null value stored under "ADD_JSP" starts the JSP wizard, whatever that value
            // is.
            if (ns.get("ADD_JSP")!=null)
            {
                JspFusionWizard jspWizard =  new JspFusionWizard();
                // The JSP wizard gets the copied context, which differs from the caller's only in
                // holding the new project.
                jspWizard.invoke(ctx);
            }
        }

        return result;
    }

    private WarProfile _createDeploymentProfile(Project project, String warName)
    throws Exception
    {
        // The profile named by warName is registered with the project only when creation returned
        // one; the returned profile, possibly null, is ignored by invoke.
        WarProfile warProfile = (WarProfile)Deployment.createDeploymentProfile(project, warName, WarProfile.class);
        if (warProfile != null)
        {
            // Add the new deployment profile to the project
            DeploymentProfiles.getInstance(project).addProfile(warProfile);
        }
        return warProfile;
    }


}
