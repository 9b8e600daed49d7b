// Stand-in for the IDE's NodeWizardPageProvider.
package oracle.bali.xml.gui.swing.wizard;

public class NodeWizardPageProvider
{
}
