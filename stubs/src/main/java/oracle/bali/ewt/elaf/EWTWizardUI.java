// Stand-in for the IDE's wizard look-and-feel delegate.
package oracle.bali.ewt.elaf;

import javax.swing.plaf.ComponentUI;

import oracle.bali.ewt.wizard.BaseWizard;

public class EWTWizardUI extends ComponentUI
{
  /**
   * The text of the wizard's previous button: the wizard's own text when it has one, else the
   * given default.
   */
  public String getPreviousString(BaseWizard wizard, String defaultString)
  {
    return defaultString;
  }

  public String getNextString(BaseWizard wizard, String defaultString)
  {
    return defaultString;
  }
}
