// Stand-in for the IDE's WizardManager.
package oracle.ide.wizard;

public class WizardManager
{
}
