// Stand-in for the IDE's HTMLLexer.
package oracle.javatools.parser.html;

public class HTMLLexer
{
}
