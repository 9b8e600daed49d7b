// Stand-in for the IDE's AttributeLocator.
package oracle.bali.xml.dom.buffer.locator;

public class AttributeLocator
{
}
