// Stand-in for the IDE's EntityRefLocator.
package oracle.bali.xml.dom.buffer.locator;

public class EntityRefLocator
{
}
