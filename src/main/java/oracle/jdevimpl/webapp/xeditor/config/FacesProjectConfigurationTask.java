/*
 * Sets a project up for JavaServer Faces through three subtasks. The first registers the Faces
 * servlet and its URL mapping in the web deployment descriptor. The second finds or creates the
 * Faces configuration file through FacesConfigManager. The third adds the JSF core tag library.
 * Each subtask checks for what already exists before adding anything.
 */
package oracle.jdevimpl.webapp.xeditor.config;

import java.io.File;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.addin.config.ConfigurationTask;
import oracle.bali.xml.addin.config.ConfigurationTaskList;
import oracle.bali.xml.addin.config.FileTask;
import oracle.bali.xml.addin.config.WebXmlTask;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesWebAppUtils;

public class FacesProjectConfigurationTask extends ConfigurationTaskList
{
  public String getTaskDescription()
  {
    return "Faces ConfigurationTask";
  }

  protected void initTaskList()
  {
    addTask(new FacesWebXmlTask());
    addTask(new FacesFileTask());
    addTask(new FacesLibraryTask());
  }
  

  /**
   * Compile-time switch read by FacesLibraryTask; while it is true, the JSF core tag library is
   * added whenever it can be found.
   */
  private static final boolean ADD_JSF_TAG_LIB = true;
  
  private static final class FacesWebXmlTask extends WebXmlTask 
  {
    /**
     * Returns true only when it added the servlet, the mapping or both, telling the caller that
     * the descriptor changed. An existing Faces servlet is kept under whatever name it already
     * has, and the mapping lookup then uses that name, so no second servlet is created.
     */
    protected boolean configureWebXml(Project project, WebAppNode webAppNode, WebApp webApp) 
      throws Exception
    {    
      // find the servlet if it exists
      String servletName = FacesWebAppUtils.findFacesServletName(webApp);
      boolean changed = false;

      boolean foundServlet = (servletName != null);
      if (!foundServlet) {
        // servlet element not found, add it
        servletName = "Faces Servlet";
        webApp.addServlet(servletName, "javax.faces.webapp.FacesServlet", 
                                       true /* load on startup */);
        changed = true;
      }

      String url = "/faces/*";
      boolean foundServletMapping = 
        (FacesWebAppUtils.findServletMapping(webApp, servletName) != null);
      if (!foundServletMapping) {
        // servlet mapping element not found, add it
        webApp.addServletMapping(servletName, url);
        changed = true;
      } 

      return changed;
    }

    public String getTaskDescription()
    {
      return "Faces WebXML ConfigurationTask";
    }
  }

  private static final class FacesFileTask extends FileTask
  {
    protected void configureFilesInProject(Project project, 
                                           File  htmlRootDir) 
      throws Exception
    {
      Context ideContext = IdeHelper.getProjectContext(project);
      
      // The result is discarded; the call is made only for its effect of ensuring a Faces
      // configuration file exists in the project's context.
      FacesConfigManager.findOrCreate(ideContext);
    }

    public String getTaskDescription()
    {
      return "Faces File ConfigurationTask";
    }                 
  }

  private static final class FacesLibraryTask extends ConfigurationTask
  {
    public String getTaskDescription()
    {
      return "Faces Library ConfigurationTask";
    }

    protected void configureProjectImpl(ConfigurationContext context)
    {
      if (ADD_JSF_TAG_LIB) {
        Project project = context.getProject();
        JspLibrary jsfCore = 
          JspLibraryProjectUtils.findLibraryFromURI("http://java.sun.com/jsf/core", 
                                                    project);
        // When no library is registered for the JSF core URI, the task does nothing rather than
        // failing.
        if (jsfCore != null) {
          JSPTagUtils.updateProjectWithTagLibrary(jsfCore, project);
        }
      }
    }    
  }
}
