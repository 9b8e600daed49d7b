// Stand-in for the IDE's ProjectMigrator.
package oracle.ide.model;

public class ProjectMigrator
{
}
