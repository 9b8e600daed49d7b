// Stand-in for the IDE's CSS lexer.
package oracle.javatools.parser.css;

import oracle.javatools.parser.AbstractLexer;

public class CSSLexer extends AbstractLexer
{
}
