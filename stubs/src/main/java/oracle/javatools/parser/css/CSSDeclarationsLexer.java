// Stand-in for the IDE's CSS declarations lexer.
package oracle.javatools.parser.css;

public class CSSDeclarationsLexer extends CSSLexer
{
}
