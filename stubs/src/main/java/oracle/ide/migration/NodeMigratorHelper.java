// Stand-in for the IDE's NodeMigratorHelper.
package oracle.ide.migration;

public class NodeMigratorHelper
{
}
