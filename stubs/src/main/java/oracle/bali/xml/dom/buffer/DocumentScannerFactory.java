// Stand-in for the IDE's DocumentScannerFactory.
package oracle.bali.xml.dom.buffer;

public class DocumentScannerFactory
{
}
