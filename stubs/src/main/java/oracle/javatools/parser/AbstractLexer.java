// Stand-in for the IDE's AbstractLexer.
package oracle.javatools.parser;

public class AbstractLexer
{
}
