// Stand-in for the IDE's WhitespaceMode.
package oracle.bali.xml.dom.whitespace;

public class WhitespaceMode
{
}
