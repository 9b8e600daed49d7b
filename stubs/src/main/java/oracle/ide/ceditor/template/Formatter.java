// Stand-in for the IDE's code template formatter, which lays out an expanded template.
package oracle.ide.ceditor.template;

public interface Formatter
{
}
