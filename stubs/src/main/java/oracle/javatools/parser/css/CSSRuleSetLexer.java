// Stand-in for the IDE's CSS rule set lexer.
package oracle.javatools.parser.css;

public class CSSRuleSetLexer extends CSSLexer
{
}
