// Stand-in for the IDE's CSS @font-face rule lexer.
package oracle.javatools.parser.css;

public class CSSFontFaceRuleLexer extends CSSLexer
{
}
