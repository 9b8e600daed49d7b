// Stand-in for the IDE's CSSFontFaceRuleLexer.
package oracle.javatools.parser.css;

public class CSSFontFaceRuleLexer
{
}
