// Stand-in for the IDE's TagLexer.
package oracle.javatools.parser.html;

public class TagLexer
{
}
