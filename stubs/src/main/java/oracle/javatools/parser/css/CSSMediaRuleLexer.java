// Stand-in for the IDE's CSS @media rule lexer.
package oracle.javatools.parser.css;

public class CSSMediaRuleLexer extends CSSLexer
{
}
