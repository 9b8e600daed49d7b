// Stand-in for the IDE's CSS at-rule lexer.
package oracle.javatools.parser.css;

public class CSSAtRuleLexer extends CSSLexer
{
}
