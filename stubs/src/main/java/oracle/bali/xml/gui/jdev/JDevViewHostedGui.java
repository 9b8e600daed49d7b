// Stand-in for the IDE's JDevViewHostedGui.
package oracle.bali.xml.gui.jdev;

public interface JDevViewHostedGui
{
}
