// Stand-in for the IDE's MigrationPanel.
package oracle.ide.migration;

public class MigrationPanel
{
}
