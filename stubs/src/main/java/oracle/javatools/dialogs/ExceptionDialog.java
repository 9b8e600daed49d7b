// Stand-in for the IDE's exception dialog; it hands on to JOptionPane (without a display, or with the
// system property "ide.wizard.noDialog" set, the exception is printed instead).
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class ExceptionDialog
{
  public static void showExceptionDialog(Component parent, Throwable t, String title)
  {
    if (_noDialog())
    {
      System.err.println(title);
      t.printStackTrace();
      return;
    }
    JOptionPane.showMessageDialog(parent, String.valueOf(t), title, JOptionPane.ERROR_MESSAGE);
  }

  /** No dialog without a display, nor with the system property "ide.wizard.noDialog" set. */
  private static boolean _noDialog()
  {
    return GraphicsEnvironment.isHeadless() || Boolean.getBoolean("ide.wizard.noDialog");
  }
}
