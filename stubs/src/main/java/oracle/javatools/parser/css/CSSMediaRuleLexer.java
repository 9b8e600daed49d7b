// Stand-in for the IDE's CSSMediaRuleLexer.
package oracle.javatools.parser.css;

public class CSSMediaRuleLexer
{
}
