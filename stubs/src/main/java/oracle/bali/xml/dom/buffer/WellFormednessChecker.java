// Stand-in for the IDE's WellFormednessChecker.
package oracle.bali.xml.dom.buffer;

public class WellFormednessChecker
{
}
