// Stand-in for the IDE's DefaultFormatter.
package oracle.ide.ceditor.template;

public class DefaultFormatter
{
}
