// Stand-in for the IDE's XMLTagLexer.
package oracle.bali.xml.dom.buffer.lexer;

public class XMLTagLexer
{
}
