// Stand-in for the IDE's Wizard.
package oracle.ide.wizard;

public class Wizard
{
}
