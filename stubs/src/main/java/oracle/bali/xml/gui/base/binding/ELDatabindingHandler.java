// Stand-in for the IDE's ELDatabindingHandler.
package oracle.bali.xml.gui.base.binding;

public class ELDatabindingHandler
{
}
