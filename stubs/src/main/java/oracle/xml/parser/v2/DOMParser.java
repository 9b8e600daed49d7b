// Stand-in for the IDE's DOMParser.
package oracle.xml.parser.v2;

public class DOMParser
{
}
