// Stand-in for the IDE's WizardPage.
package oracle.bali.ewt.wizard;

public class WizardPage
{
}
