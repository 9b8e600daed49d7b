// Stand-in for the IDE's WizardCallbacks.
package oracle.ide.wizard;

public class WizardCallbacks
{
}
