// Stand-in for the IDE's code template importer, which adds the imports a template needs.
package oracle.ide.ceditor.template;

public interface Importer
{
}
