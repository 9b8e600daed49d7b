// Stand-in for the IDE's CSS @media rule lexer, from the '@'. Token kinds: 0 end of the rule,
// 6 ',', 17 white space, 18 comment, 32 "@media", 20 media name, 101 the block of rules,
// 3 other text.
package oracle.javatools.parser.css;

public class CSSMediaRuleLexer extends CSSAtRuleLexer
{
  protected int blockKind()
  {
    return 101;
  }
}
