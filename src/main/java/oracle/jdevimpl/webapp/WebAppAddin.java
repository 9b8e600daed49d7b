package oracle.jdevimpl.webapp;

import oracle.ide.Addin;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.ProjectMigrator;

/**
 * The web application add-in: it registers the web-app migration with the project migrator (the
 * web.xml 2.5 upgrade and the JSTL / JSF library conversions offered when a project is opened)
 * and the "convert web app" item of the workspace navigator, whose command is named after this
 * add-in.
 */
public final class WebAppAddin implements Addin
{
  public void initialize()
  {
    // Adds the shared helper to the node migrator named by ProjectMigrator.MIGRATOR_NAME, before
    // WebAppMigrator sets itself up.
    NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME)
      .addHelper(WebAppNodeMigratorHelper.getInstance());
    WebAppMigrator.init();
  }
}
