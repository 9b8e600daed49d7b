// Stand-in for the IDE's exception dialog; it hands on to JOptionPane (nothing is shown without a
// display).
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class ExceptionDialog
{
  public static void showExceptionDialog(Component parent, Throwable t, String title)
  {
    if (GraphicsEnvironment.isHeadless())
      return;
    JOptionPane.showMessageDialog(parent, String.valueOf(t), title, JOptionPane.ERROR_MESSAGE);
  }
}
