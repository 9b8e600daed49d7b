// Stand-in for the IDE's CSSLexer.
package oracle.javatools.parser.css;

public class CSSLexer
{
}
