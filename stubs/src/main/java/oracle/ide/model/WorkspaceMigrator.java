// Stand-in for the IDE's WorkspaceMigrator.
package oracle.ide.model;

public class WorkspaceMigrator
{
}
