// Stand-in for the IDE's ExternalIdReference.
package oracle.bali.xml.gui.jdev.dependency;

public class ExternalIdReference
{
}
