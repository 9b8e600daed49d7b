// Stand-in for the IDE's Formatter.
package oracle.ide.ceditor.template;

public class Formatter
{
}
