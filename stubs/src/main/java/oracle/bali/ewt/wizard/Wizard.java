// Stand-in for the IDE's wizard component.
package oracle.bali.ewt.wizard;

public class Wizard extends BaseWizard
{
  public Wizard()
  {
  }
}
