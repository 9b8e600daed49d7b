// Stand-in for the IDE's ExtensionMigrator.
package oracle.ide.migration;

public class ExtensionMigrator
{
}
