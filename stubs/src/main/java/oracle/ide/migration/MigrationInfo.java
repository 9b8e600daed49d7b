// Stand-in for the IDE's MigrationInfo.
package oracle.ide.migration;

public class MigrationInfo
{
}
