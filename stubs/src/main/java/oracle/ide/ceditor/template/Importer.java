// Stand-in for the IDE's Importer.
package oracle.ide.ceditor.template;

public class Importer
{
}
