// Stand-in for the IDE's UrlReference.
package oracle.bali.xml.gui.jdev.dependency.url;

public class UrlReference
{
}
