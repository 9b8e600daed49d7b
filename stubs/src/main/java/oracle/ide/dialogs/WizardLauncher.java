// Stand-in for the IDE's launcher of wizard dialogs.
package oracle.ide.dialogs;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.wizard.WizardDialog;

public class WizardLauncher
{
  /** Shows the wizard dialog modally; true when the wizard finished. */
  public static boolean runDialog(WizardDialog dialog)
  {
    return dialog != null && dialog.runDialog();
  }

  /** Shows the dialog modally; true when closed with OK. */
  public static boolean runDialog(JEWTDialog dialog)
  {
    return dialog != null && dialog.runDialog();
  }
}
