// Stand-in for the IDE's UrlReferenceFactory.
package oracle.bali.xml.gui.jdev.dependency.url;

public class UrlReferenceFactory
{
}
