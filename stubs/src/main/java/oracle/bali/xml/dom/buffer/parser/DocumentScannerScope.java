// Stand-in for the IDE's DocumentScannerScope.
package oracle.bali.xml.dom.buffer.parser;

public class DocumentScannerScope
{
}
