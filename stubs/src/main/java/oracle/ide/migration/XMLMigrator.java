// Stand-in for the IDE's XMLMigrator.
package oracle.ide.migration;

public class XMLMigrator
{
}
