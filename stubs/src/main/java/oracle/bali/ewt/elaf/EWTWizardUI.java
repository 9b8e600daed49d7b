// Stand-in for the IDE's EWTWizardUI.
package oracle.bali.ewt.elaf;

public class EWTWizardUI
{
}
