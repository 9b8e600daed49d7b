// Stand-in for the IDE's NamespaceDeclarations.
package oracle.bali.xml.dom.buffer.parser;

public class NamespaceDeclarations
{
}
