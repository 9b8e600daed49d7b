// Stand-in for the IDE's CSSNamespaceRuleLexer.
package oracle.javatools.parser.css;

public class CSSNamespaceRuleLexer
{
}
