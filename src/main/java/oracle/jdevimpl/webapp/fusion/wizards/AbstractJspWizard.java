package oracle.jdevimpl.webapp.fusion.wizards;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TagLibrariesTraversablePanel;
import oracle.jdevimpl.xml.j2ee.war.WebAppCreatorUtil;

public abstract class AbstractJspWizard extends AbstractWebAppFileWizard {

  /** Constructor. */
  protected AbstractJspWizard() {
    super();
  }

  @Override
  protected void initNamespace(Context context, Namespace namespace) {
    // Used whenever the project reports -1 or 517; 516 and 515 map to 2.4 and 2.3, and any other
    // code trips the assertion while keeping 2.5.
    String webAppVersion = "2.5"; // the default version

    Project project = context.getProject();
    switch (WebAppUtils.getWebAppVersion(project)) {
      case -1:
        break;
      case 517:
        break;
      case 516:
        webAppVersion = "2.4";
        break;
      case 515:
        webAppVersion = "2.3";
        break;
      default:
        assert(false);
    }

    namespace.put("NewWebAppTraversablePanel.WEB_APP_VERSION_KEY", webAppVersion);
  }

  @Override
  protected String[] getLibraries(Namespace namespace) {
    return new String[] {"JSP Runtime"};
  }
  
  @Override
  protected String[] getTechnologyScopes(Namespace namespace) {
    return new String[] {"JSP", 
                         "HTML"
                        };
  }

  /**
   * Create a task to create the web application deployment descriptor for
   * the selected web application version, as well as a task to add the tag
   * libraries that the user has selected.  The tasks are run when the
   * wizard finishes.
   */
  @Override
  protected List getFinishTasks(Namespace namespace) {
    // Keeps the base tasks, adding libraries and updating technology scopes, ahead of the JSP
    // tasks so they run first.
    List taskList = super.getFinishTasks(namespace);

    // Create the web application deployment descriptor.
    Context context = (Context)namespace.get("Context");
    Project project = context.getProject();
    // Read here, outside the Runnable, so the task uses the version chosen when the wizard
    // finished.
    final String version = (String)namespace.get("NewWebAppTraversablePanel.WEB_APP_VERSION_KEY");
    taskList.add(new FinishTask(JspArb.getString(57),
                                JspArb.getString(58),
                                new Runnable() {
      public void run() {
        WebAppCreatorUtil.createWebAppNode(project, version);
      }
    })
    );

    // Add the taglib selection if any
    final JspLibrary[] tagLibraries = TagLibrariesTraversablePanel.getJspLibraries(namespace);
    // A null selection means no taglib task is added at all.
    if (tagLibraries != null) {
      taskList.add(new FinishTask(JspArb.getString(59),
                                  JspArb.getString(60),
                                  new Runnable() {
        public void run() {
          JSPTagUtils.updateProjectWithTagLibraries(tagLibraries, project);
        }
      })
      );
    }

    return taskList;
  }
}
