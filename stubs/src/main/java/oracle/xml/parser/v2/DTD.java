// Stand-in for the IDE's DTD.
package oracle.xml.parser.v2;

public class DTD
{
}
