// Stand-in for the IDE's TextLocator.
package oracle.bali.xml.dom.buffer.locator;

public class TextLocator
{
}
