// Stand-in for the IDE's CSS @page rule lexer.
package oracle.javatools.parser.css;

public class CSSPageRuleLexer extends CSSLexer
{
}
