// Stand-in for the IDE's JSFELDatabindingHandler.
package oracle.bali.xml.gui.base.binding;

public class JSFELDatabindingHandler
{
}
