// Stand-in for the IDE's WizardDialog.
package oracle.bali.ewt.wizard;

public class WizardDialog
{
}
