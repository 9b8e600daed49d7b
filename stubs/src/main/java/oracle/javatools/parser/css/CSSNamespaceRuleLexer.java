// Stand-in for the IDE's CSS @namespace rule lexer.
package oracle.javatools.parser.css;

public class CSSNamespaceRuleLexer extends CSSLexer
{
}
