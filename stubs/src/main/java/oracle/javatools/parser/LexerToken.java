// Stand-in for the IDE's LexerToken.
package oracle.javatools.parser;

public class LexerToken
{
}
