// Stand-in for the IDE's WhitespaceHandler.
package oracle.bali.xml.dom.whitespace;

public class WhitespaceHandler
{
}
