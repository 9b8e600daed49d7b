// Stand-in for the IDE's DefaultNodeWizard.
package oracle.bali.xml.gui.swing.wizard;

public class DefaultNodeWizard
{
}
