// Stand-in for the IDE's Wizard.
package oracle.bali.ewt.wizard;

public class Wizard
{
}
