// Stand-in for the IDE's AbstractNodeWizard.
package oracle.bali.xml.gui.swing.wizard;

public class AbstractNodeWizard
{
}
