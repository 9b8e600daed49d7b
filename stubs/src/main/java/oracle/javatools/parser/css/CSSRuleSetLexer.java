// Stand-in for the IDE's CSSRuleSetLexer.
package oracle.javatools.parser.css;

public class CSSRuleSetLexer
{
}
