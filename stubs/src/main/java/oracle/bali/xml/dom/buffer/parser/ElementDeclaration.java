// Stand-in for the IDE's ElementDeclaration.
package oracle.bali.xml.dom.buffer.parser;

public class ElementDeclaration
{
}
