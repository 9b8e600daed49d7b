// Stand-in for the IDE's WizardEvent.
package oracle.bali.ewt.wizard;

public class WizardEvent
{
}
