// Stand-in for the IDE's launcher of wizard dialogs.
package oracle.ide.dialogs;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

public class WizardLauncher
{
  /** Shows the dialog modally; true unless there is no display. */
  public static boolean runDialog(Window dialog)
  {
    if (dialog == null || GraphicsEnvironment.isHeadless())
    {
      return false;
    }
    dialog.setVisible(true);
    return true;
  }
}
