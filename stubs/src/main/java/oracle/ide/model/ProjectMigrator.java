// Stand-in for the IDE's project migrator.
package oracle.ide.model;

public class ProjectMigrator
{
  public static final String MIGRATOR_NAME = "oracle.ide.model.ProjectMigrator";
}
