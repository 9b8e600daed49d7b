// Stand-in for the IDE's ReentrantWizard.
package oracle.bali.ewt.wizard;

public class ReentrantWizard
{
}
