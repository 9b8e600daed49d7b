// Stand-in for the IDE's DeclarationLocator.
package oracle.bali.xml.dom.buffer.locator;

public class DeclarationLocator
{
}
