// Stand-in for the IDE's XSLStylesheet.
package oracle.xml.parser.v2;

public class XSLStylesheet
{
}
