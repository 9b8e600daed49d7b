// Stand-in for the IDE's CSSPageRuleLexer.
package oracle.javatools.parser.css;

public class CSSPageRuleLexer
{
}
