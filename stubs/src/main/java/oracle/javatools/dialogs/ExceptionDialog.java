// Stand-in for the IDE's exception dialog; it hands on to JOptionPane.
package oracle.javatools.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ExceptionDialog
{
  public static void showExceptionDialog(Component parent, Throwable t, String title)
  {
    JOptionPane.showMessageDialog(parent, String.valueOf(t), title, JOptionPane.ERROR_MESSAGE);
  }
}
