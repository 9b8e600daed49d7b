// Stand-in for the IDE's CSSDeclarationsLexer.
package oracle.javatools.parser.css;

public class CSSDeclarationsLexer
{
}
