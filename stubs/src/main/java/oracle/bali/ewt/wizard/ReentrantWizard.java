// Stand-in for the IDE's wizard that can be shown again after it closed.
package oracle.bali.ewt.wizard;

public class ReentrantWizard extends BaseWizard
{
  public ReentrantWizard()
  {
  }
}
