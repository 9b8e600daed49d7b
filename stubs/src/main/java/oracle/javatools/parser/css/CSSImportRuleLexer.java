// Stand-in for the IDE's CSSImportRuleLexer.
package oracle.javatools.parser.css;

public class CSSImportRuleLexer
{
}
