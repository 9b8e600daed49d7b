// Stand-in for the IDE's context of a project configuration task: the workspace, project and XML
// context it configures for.
package oracle.bali.xml.addin.config;

import oracle.bali.xml.model.XmlContext;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class ConfigurationContext
{
  private final Workspace _workspace;
  private final Project _project;
  private final XmlContext _xmlContext;

  protected ConfigurationContext(Workspace workspace, Project project, XmlContext xmlContext)
  {
    _workspace = workspace;
    _project = project;
    _xmlContext = xmlContext;
  }

  public static ConfigurationContext getConfigurationContext(Workspace workspace, Project project,
                                                             XmlContext xmlContext)
  {
    return new ConfigurationContext(workspace, project, xmlContext);
  }

  public Workspace getWorkspace()
  {
    return _workspace;
  }

  public Project getProject()
  {
    return _project;
  }

  public XmlContext getXmlContext()
  {
    return _xmlContext;
  }
}
