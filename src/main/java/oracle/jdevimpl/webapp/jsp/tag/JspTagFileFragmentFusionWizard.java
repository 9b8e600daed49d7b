/*
 * Wizard that creates a tag file segment with the .tagf extension in the current project. Its one
 * page is the new-file panel, and the builder model put into the namespace by initNamespace yields
 * a file with empty content. A finish task appended after the base class tasks finds or creates
 * the project's web application descriptor. It is offered only when the context has a project
 * whose web application version is at least 516.
 */
package oracle.jdevimpl.webapp.jsp.tag;

import java.util.List;

import javax.swing.Icon;

import oracle.bali.ewt.help.HelpUtils;
import oracle.ide.Context;
import oracle.ide.dialogs.ExceptionDialog;
import oracle.ide.model.Project;
import oracle.ide.panels.Traversable;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.fusion.wizards.AbstractWebAppFileWizard;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewFileTraversablePanel;

public class JspTagFileFragmentFusionWizard
  extends AbstractWebAppFileWizard
{
  protected String getHeaderDescription()
  {
    return JspArb.getString(110);
  }
  
  protected Traversable createTraversable(final Namespace namespace)
  {
    final NewFileTraversablePanel newFileTraversablePanel = new NewFileTraversablePanel();
    HelpUtils.setHelpID(newFileTraversablePanel, "f1_createjsptagsegmentfiledirname_html");
    return newFileTraversablePanel;
  }
  
  /**
   * Each wizard run gets its own builder model, bound to this context and namespace.
   */
  protected void initNamespace(Context context, Namespace namespace)
  {
    namespace.put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY",
      new JspTagFileSegmentFileBuilderModel(context, namespace));
  }
  
  protected List getFinishTasks(final Namespace namespace)
  {
    // The list from super is changed in place, so it must accept additions.
    final List finishTasks = super.getFinishTasks(namespace);
    finishTasks.add(
      new FinishTask(
        "Configuring project.", "Configuring web application descriptor.",
        new Runnable()
        {
          public void run()
          {
            createWebApp(namespace);
          }
        }));
    return finishTasks;
  }

  /**
   * Reads the Context stored under the "Context" key. A DeployException is shown in a dialog and
   * is not passed on out of the task.
   */
  private void createWebApp(Namespace namespace)
  {
    final Context context = (Context)namespace.get("Context");
    final Project project = context.getProject();
    try
    {
      WebAppNode.findOrCreateIn(
        project, "http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd", true, false);
    }
    catch (DeployException e)
    {
      ExceptionDialog.showExceptionDialog(context, e);
    }
  }

  protected String getTitle()
  {
    return JspArb.getString(141);
  }
  
  protected String[] getLibraries(Namespace namespace)
  {
    return new String[]
    {
      "JSP Runtime",
    };
  }
  
  protected String[] getTechnologyScopes(Namespace namespace)
  {
    return new String[]
    {
      "JSP",
      "HTML",
    };
  }
  
  public String getShortLabel()
  {
    return JspArb.getString(143);
  }
  
  public String getLongLabel()
  {
    return JspArb.getString(151);
  }
  
  public Icon getIcon()
  {
    return JspArb.getIcon(165);
  }
  
  public boolean isAvailable(Context context)
  {
    if (context != null)
    {
      Project project = context.getProject();
      // instanceof is false for a null project, so a context without a project makes the wizard
      // unavailable.
      if (project instanceof Project)
      {
        int webAppVersion = WebAppUtils.getWebAppVersion(project);
        return webAppVersion >= 516;
      }
    }
    return false;
  }
 
  /**
   * Builder for .tagf files; getGeneratedSource returns an empty string, so the new file has no
   * content whatever charset is chosen.
   */
  private static final class JspTagFileSegmentFileBuilderModel
    extends AbstractJspTagFileBuilderModel
  {
    private JspTagFileSegmentFileBuilderModel(Context ctx, Namespace namespace)
    {
      super(ctx, ".tagf", namespace , null);
    }
    
    public String getFileType()
    {
      return "JSP Tag File Segment";
    }

    public String getBuilderType()
    {
      return "JSP Tag File Segment";
    }
    
    protected String getBaseName()
    {
      return JspArb.getString(150);
    }

    protected final String getGeneratedSource(String ianaCharSet)
    {
      return "";
    }
    
    protected final boolean isProjectBased()
    {
      return true;
    }
  }
}
