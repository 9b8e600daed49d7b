// Stand-in for the IDE's WizardLauncher.
package oracle.ide.dialogs;

public class WizardLauncher
{
}
