// Stand-in for the IDE's exception dialog: shows the exception (or prints it without a display, or with "ide.wizard.noDialog" set).
package oracle.ide.dialogs;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.Ide;

public class ExceptionDialog
{
  public static void showExceptionDialog(Context context, Throwable t)
  {
    if (_noDialog())
    {
      t.printStackTrace();
      return;
    }
    JOptionPane.showMessageDialog(Ide.getMainWindow(), String.valueOf(t.getMessage()), t.getClass().getName(),
                                  JOptionPane.ERROR_MESSAGE);
  }

  /** No dialog without a display, nor with the system property "ide.wizard.noDialog" set. */
  private static boolean _noDialog()
  {
    return GraphicsEnvironment.isHeadless() || Boolean.getBoolean("ide.wizard.noDialog");
  }
}
