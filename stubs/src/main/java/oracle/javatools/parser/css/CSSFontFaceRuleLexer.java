// Stand-in for the IDE's CSS @font-face rule lexer, from the '@'. Token kinds: 0 end of the rule,
// 17 white space, 18 comment, 31 "@font-face", 299 the declaration block, 3 other text.
package oracle.javatools.parser.css;

public class CSSFontFaceRuleLexer extends CSSAtRuleLexer
{
  protected int blockKind()
  {
    return 299;
  }
}
