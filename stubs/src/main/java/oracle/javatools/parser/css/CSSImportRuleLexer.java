// Stand-in for the IDE's CSS @import rule lexer, from the '@'. Token kinds: 0 end of the rule,
// 6 ',', 8 ';', 17 white space, 18 comment, 28 "@import", 51 the URI (url(...) or a string),
// 20 media name, 3 other text.
package oracle.javatools.parser.css;

public class CSSImportRuleLexer extends CSSAtRuleLexer
{
}
