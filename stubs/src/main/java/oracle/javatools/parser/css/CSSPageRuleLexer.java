// Stand-in for the IDE's CSS @page rule lexer, from the '@'. Token kinds: 0 end of the rule,
// 17 white space, 18 comment, 33 "@page", 20 page selector, 299 the declaration block, 3 other text.
package oracle.javatools.parser.css;

public class CSSPageRuleLexer extends CSSAtRuleLexer
{
  protected int blockKind()
  {
    return 299;
  }
}
