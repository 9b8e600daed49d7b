// Stand-in for the IDE's XSLProcessor.
package oracle.xml.parser.v2;

public class XSLProcessor
{
}
