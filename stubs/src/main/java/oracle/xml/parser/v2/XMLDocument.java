// Stand-in for the IDE's XMLDocument.
package oracle.xml.parser.v2;

public class XMLDocument
{
}
