// Stand-in for the IDE's PostParseTrimWhitespaceMode.
package oracle.bali.xml.dom.whitespace;

public class PostParseTrimWhitespaceMode
{
}
