/*
 * Builds a task list for one namespace URI. It adds the tag library registered for that URI to the
 * project. It then widens the project's technology scope with the technology keys that the project
 * metadata links to the namespace. Last, it runs any configuration task that metadata supplies for
 * the namespace. The inner tasks are non-static, so each reads the single m_Namespace value fixed
 * at construction.
 */
package oracle.jdevimpl.webapp.xeditor.config;

import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.addin.config.ConfigurationTask;
import oracle.bali.xml.addin.config.ConfigurationTaskList;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataRegistry;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataResolver;

/**
 * The namespace tag configuration task
 *
 */
public class NamespaceConfigurationTask extends ConfigurationTaskList
{
  /**
   * The namespace URI is used as given, both for library and metadata lookups and in every
   * description.
   */
  public NamespaceConfigurationTask(String namespace)
  {
    m_Namespace = namespace;
  }
  
  protected void initTaskList()
  {
    addTask(new AddLibraryTask());
    addTask(new AddTechScopeTask());
    addTask(new InvokeMetadataConfigurationConfigurationTask());
  }

  
  public String getTaskDescription()
  {
    return "Configure " + m_Namespace;
  }
  
  private final class AddLibraryTask extends ConfigurationTask
  {
    protected void configureProjectImpl(ConfigurationContext context) 
      throws Exception
    {
      Project project = context.getProject();
 
      JspLibrary jspLibrary = 
        JSPTagUtils.getJspLibraryByURI(m_Namespace, project);

      // A namespace with no library known to the project is skipped without error.
      if (jspLibrary != null) {
        JSPTagUtils.updateProjectWithTagLibrary(jspLibrary, project);
      }
    }

    public String getTaskDescription()
    {
      return "Add Libraries for " + m_Namespace;
    }
  }

  private final class AddTechScopeTask extends ConfigurationTask
  {
    protected void configureProjectImpl(ConfigurationContext context) 
      throws Exception
    {
      Project project = context.getProject();

      // no need to do anything if tech scope is empty, no context
      if (TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().isEmpty())
        return;

      JspProjectMetadataResolver jspProjectMetadataResolver = 
        JspProjectMetadataRegistry.getRegistry().getJspProjectMetadataResolver(project);
      List /* String technologyKey */  technologyKeys = 
        jspProjectMetadataResolver.getJspTechnologyKeys(m_Namespace);

      // A null list from the resolver means there are no keys. Each key is trimmed and blanks are
      // skipped, then keys are added one at a time; for the keys " jsf " and "", only "jsf" is
      // added.
      if (technologyKeys != null) {
        for (Iterator techKeys = technologyKeys.iterator(); techKeys.hasNext();) {
          String technologyKey = ((String)techKeys.next()).trim();
          if (technologyKey.length() > 0)
            TechnologyScopeConfiguration.getInstance(project).updateTechnologyScope(new String[] { technologyKey });
        }
      }    
    }    

    public String getTaskDescription()
    {
      return "Add Associated Tech Scopes for " + m_Namespace;
    }
  }

  private final class InvokeMetadataConfigurationConfigurationTask extends ConfigurationTask
  {
    protected void configureProjectImpl(ConfigurationContext context) 
      throws Exception
    {
      Project project = context.getProject();

      JspProjectMetadataRegistry jspProjectMetadataRegistry = JspProjectMetadataRegistry.getRegistry();
      JspProjectMetadataResolver jspProjectMetadataResolver = 
        jspProjectMetadataRegistry.getJspProjectMetadataResolver(project);
      ConfigurationTask configurationTask = 
        jspProjectMetadataResolver.getJspConfigurationTask(m_Namespace);
      // The delegated task receives the same context, so it configures the same project; if the
      // metadata supplies none, nothing runs.
      if (configurationTask != null) 
        configurationTask.configureProject(context);
    }

    public String getTaskDescription()
    {
      return "Invoke metadata configuration task for " + m_Namespace;
    }
  }

  /**
   * Set once in the constructor; it identifies the namespace for every inner task and description.
   */
  private final String m_Namespace;
}
