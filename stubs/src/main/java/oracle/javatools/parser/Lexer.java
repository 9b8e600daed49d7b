// Stand-in for the IDE's Lexer.
package oracle.javatools.parser;

public class Lexer
{
}
