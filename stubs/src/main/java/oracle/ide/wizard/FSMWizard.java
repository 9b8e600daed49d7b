// Stand-in for the IDE's FSMWizard.
package oracle.ide.wizard;

public class FSMWizard
{
}
