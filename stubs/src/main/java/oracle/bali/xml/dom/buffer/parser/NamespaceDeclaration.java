// Stand-in for the IDE's NamespaceDeclaration.
package oracle.bali.xml.dom.buffer.parser;

public class NamespaceDeclaration
{
}
