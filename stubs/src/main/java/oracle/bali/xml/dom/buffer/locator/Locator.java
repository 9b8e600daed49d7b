// Stand-in for the IDE's Locator.
package oracle.bali.xml.dom.buffer.locator;

public class Locator
{
}
