// Stand-in for the IDE's XMLLexer.
package oracle.bali.xml.dom.buffer.lexer;

public class XMLLexer
{
}
