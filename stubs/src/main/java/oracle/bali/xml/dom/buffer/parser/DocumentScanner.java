// Stand-in for the IDE's DocumentScanner.
package oracle.bali.xml.dom.buffer.parser;

public class DocumentScanner
{
}
