// Stand-in for the IDE's WizardListener.
package oracle.bali.ewt.wizard;

public interface WizardListener
{
}
