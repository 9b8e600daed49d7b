// Stand-in for the IDE's NodeMigrator.
package oracle.ide.migration;

public class NodeMigrator
{
}
