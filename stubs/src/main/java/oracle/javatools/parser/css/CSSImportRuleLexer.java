// Stand-in for the IDE's CSS @import rule lexer.
package oracle.javatools.parser.css;

public class CSSImportRuleLexer extends CSSLexer
{
}
