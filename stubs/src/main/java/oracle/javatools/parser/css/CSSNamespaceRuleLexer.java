// Stand-in for the IDE's CSS @namespace rule lexer, from the '@'. Token kinds: 0 end of the rule,
// 8 ';', 17 white space, 18 comment, 55 "@namespace", 20 prefix, 51 the URI (url(...) or a string),
// 3 other text.
package oracle.javatools.parser.css;

public class CSSNamespaceRuleLexer extends CSSAtRuleLexer
{
}
