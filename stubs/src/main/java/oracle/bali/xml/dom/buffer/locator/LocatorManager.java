// Stand-in for the IDE's LocatorManager.
package oracle.bali.xml.dom.buffer.locator;

public class LocatorManager
{
}
