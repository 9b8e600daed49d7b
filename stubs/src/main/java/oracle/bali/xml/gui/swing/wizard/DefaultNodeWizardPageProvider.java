// Stand-in for the IDE's DefaultNodeWizardPageProvider.
package oracle.bali.xml.gui.swing.wizard;

public class DefaultNodeWizardPageProvider
{
}
