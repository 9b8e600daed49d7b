// Stand-in for the IDE's JDevJ2eeXmlContext.
package oracle.bali.xml.gui.jdev;

public class JDevJ2eeXmlContext
{
}
