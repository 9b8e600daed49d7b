// Stand-in for the IDE's JDevXmlContext.
package oracle.bali.xml.gui.jdev;

public interface JDevXmlContext
{
}
