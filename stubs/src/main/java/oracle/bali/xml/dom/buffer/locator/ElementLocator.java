// Stand-in for the IDE's ElementLocator.
package oracle.bali.xml.dom.buffer.locator;

public class ElementLocator
{
}
