// Stand-in for the IDE's CSSAtRuleLexer.
package oracle.javatools.parser.css;

public class CSSAtRuleLexer
{
}
