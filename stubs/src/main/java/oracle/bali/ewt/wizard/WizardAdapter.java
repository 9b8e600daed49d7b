// Stand-in for the IDE's WizardAdapter.
package oracle.bali.ewt.wizard;

public class WizardAdapter
{
}
