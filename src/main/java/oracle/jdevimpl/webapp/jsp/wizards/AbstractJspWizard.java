package oracle.jdevimpl.webapp.jsp.wizards;

import java.awt.Image;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.WebappArb;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewWebAppTraversablePanel;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TagLibrariesTraversablePanel;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TraversableCachingStep;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppFileWizard;
import oracle.jdevimpl.xml.j2ee.war.WebAppCreatorUtil;

/**
 * All of the implementations of the JspWizard descend
 * from this class. Consolidates common method overrides.
 */
public abstract class AbstractJspWizard
  extends AbstractWebAppFileWizard
{
  /**
   * Common base for the JSP wizards: offers web app creation when missing and adds the finish
   * tasks for web app and tag libraries.
   */
  protected AbstractJspWizard()
  {
    super();
  }
  /**
   * Adds the Traversable panel steps which specify
   * the content for the wizard.
   *
   * This is the first time we are guaranteed that we have the project
   * context and we can store project state in the namespace.
   */

  @Override
  protected void getContentSteps(Namespace namespace,
                                 List list)
  {
    super.getContentSteps(namespace, list);

   Context context = (Context)namespace.get("Context");
   Project project = context.getProject();
   // Throws if the namespace holds no "Context" entry or the context has no project.
   WebAppNode webAppNode = WebAppNodeObserver.getObserver(project).getWebAppNode();

    // Offer to create a web app when the project has none
    if (webAppNode == null)
    {
      // The web app step appears only when the project has no web app node at the time steps are
      // built.
      list.add(new TraversableCachingStep(WebappArb.getString(19),
                                          NewWebAppTraversablePanel.class, 
                                          getNewWebAppPanelHelpID()));
    }
  }

  /**
   * Store in the wizard namespace some project state which
   * will be needed later.
   */
  @Override
  protected void initNamespace(Namespace namespace)
  {
    super.initNamespace(namespace);
    /* Default the web app version to the last one used. */
    String webAppVersion = WebAppCreatorUtil.getLastWebAppVersion();
    namespace.put("NewWebAppTraversablePanel.WEB_APP_VERSION_KEY",
                  webAppVersion);
  }

  protected String getNewWebAppPanelHelpID()
  {
    return "f1_createjspwebappversion_html"; // Don't Localize
  }

  @Override
  protected Image getLeftPanelImage()
  {
    return JspArb.getImage(168);
  }

  /**
   * @return a string array of library names whose classpath elements
   * would be added to the classpath of the wizard-generated file
   */
  @Override
  protected String[] getLibraries(Namespace namespace)
  {
    return new String[] { "JSP Runtime" };
  }

  @Override
  protected String[] getTechnologyScopes(Namespace namespace) {
    return new String[] {"JSP", "HTML"}; // For Jsp Wizards Technology Scopes is List is "JSP", "HTML"
  }

  /**
   * Overridden to do the add tag libraries/create web app
   * node step during the finish tasks stuff
   */
  @Override
  protected java.util.List getFinishTasks(Namespace namespace)
  {
    java.util.List taskList = super.getFinishTasks(namespace);
    
    Context context = (Context) namespace.get("Context");
    Project project = context.getProject();
    // Read when the finish tasks are built, so the value selected in the wizard is captured at
    // that point.
    final String version = (String)namespace.get("NewWebAppTraversablePanel.WEB_APP_VERSION_KEY");
    // Define and prepare other tasks which
    // react to user input provided during the wizard session
    taskList.add(new AbstractWebAppFileWizard.FinishTask(JspArb.getString(57),
                                                         JspArb.getString(58),
                                                         new Runnable()
                                                         {
                                                           @Override
                                                           public void run()
                                                           {
                                                             // This task is always added, even when the project
                                                             // already has a web app node; the version may be
                                                             // null if the panel never stored one.
                                                             WebAppCreatorUtil.createWebAppNode(project,version);
                                                           }
                                                         }));

    final JspLibrary[] tagLibraries =
      TagLibrariesTraversablePanel.getJspLibraries(namespace);
    
    // A null selection adds no tag library task; an empty array still adds one.
    if (tagLibraries != null) {
       taskList.add(new AbstractWebAppFileWizard.FinishTask(JspArb.getString(59),
                                                            JspArb.getString(60),
                                                            new Runnable()
                                                            {
                                                              @Override
                                                              public void run()
                                                              {
                                                                // Runs after the web app task because it is added to
                                                                // the list later.
                                                                addTagLibraries(project, tagLibraries);
                                                              }
                                                            }));
     
    }
    
    return taskList;
    
  }

  private void addTagLibraries(Project project, JspLibrary[] libraries){
   JSPTagUtils.updateProjectWithTagLibraries(libraries,project);    
  }
}
