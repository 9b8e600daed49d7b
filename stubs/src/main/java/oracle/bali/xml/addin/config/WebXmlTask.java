// Stand-in for the IDE's configuration task that edits the project's web.xml and saves it when
// the edit changed something.
package oracle.bali.xml.addin.config;

import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

public abstract class WebXmlTask extends ConfigurationTask
{
  protected WebXmlTask()
  {
  }

  /** Edits the web application; true when something changed. */
  protected abstract boolean configureWebXml(Project project, WebAppNode webAppNode, WebApp webApp)
    throws Exception;

  protected void configureProjectImpl(ConfigurationContext context) throws Exception
  {
    Project project = context.getProject();
    WebAppNode node = WebAppNode.findOrCreateIn(project);
    if (node == null)
      return;
    if (configureWebXml(project, node, node.getWebApp()))
      node.commit();
    else
      node.rollback();
  }
}
