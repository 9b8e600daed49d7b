// Stand-in for the IDE's GenericWizardLauncher.
package oracle.ide.wizard;

public class GenericWizardLauncher
{
}
