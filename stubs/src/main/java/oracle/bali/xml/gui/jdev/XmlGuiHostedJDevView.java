// Stand-in for the IDE's XmlGuiHostedJDevView.
package oracle.bali.xml.gui.jdev;

public interface XmlGuiHostedJDevView
{
}
