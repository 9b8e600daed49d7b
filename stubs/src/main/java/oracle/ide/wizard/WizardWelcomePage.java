// Stand-in for the IDE's WizardWelcomePage.
package oracle.ide.wizard;

public class WizardWelcomePage
{
}
