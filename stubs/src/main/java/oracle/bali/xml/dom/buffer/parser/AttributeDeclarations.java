// Stand-in for the IDE's AttributeDeclarations.
package oracle.bali.xml.dom.buffer.parser;

public class AttributeDeclarations
{
}
