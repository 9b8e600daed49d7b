// Stand-in for the IDE's empty wizard listener.
package oracle.bali.ewt.wizard;

public class WizardAdapter implements WizardListener
{
  public void wizardSelectionChanged(WizardEvent e)
  {
  }

  public void wizardApplyState(WizardEvent e)
  {
  }

  public void wizardFinished(WizardEvent e)
  {
  }

  public void wizardCanceled(WizardEvent e)
  {
  }
}
