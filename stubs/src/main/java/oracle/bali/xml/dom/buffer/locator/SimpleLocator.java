// Stand-in for the IDE's SimpleLocator.
package oracle.bali.xml.dom.buffer.locator;

public class SimpleLocator
{
}
