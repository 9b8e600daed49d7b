// Stand-in for the IDE's WizardValidateListener.
package oracle.bali.ewt.wizard;

public interface WizardValidateListener
{
}
