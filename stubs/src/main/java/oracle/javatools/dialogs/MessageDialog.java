// Stand-in for the IDE's message dialogs; they hand on to JOptionPane. Without a display (or with the
// system property "ide.wizard.noDialog" set) nothing is shown: the box prints its text and a
// question takes its default answer.
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class MessageDialog
{
  /**
   * The parent is the component the message belongs to; one that is no component gives the
   * dialog no parent.
   */
  public static void error(Object parent, Object message, String title, String helpTopic)
  {
    if (_noDialog())
    {
      _print(title, message);
      return;
    }
    JOptionPane.showMessageDialog((parent instanceof Component) ? (Component) parent : null,
                                  message, title, JOptionPane.ERROR_MESSAGE);
  }

  public static void critical(Component parent, Object message, String title, String helpTopic)
  {
    if (_noDialog())
    {
      _print(title, message);
      return;
    }
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
  }

  public static void information(Component parent, Object message, String title,
                                 String helpTopic)
  {
    if (_noDialog())
    {
      _print(title, message);
      return;
    }
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  public static boolean confirm(Component parent, Object message, String title, String helpTopic)
  {
    return _ask(parent, message, title, JOptionPane.YES_NO_OPTION, null, true) ==
           JOptionPane.YES_OPTION;
  }

  public static boolean confirm(Component parent, Object message, String title, String helpTopic,
                                boolean defaultYes)
  {
    return _ask(parent, message, title, JOptionPane.YES_NO_OPTION, null, defaultYes) ==
           JOptionPane.YES_OPTION;
  }

  public static boolean confirm(Component parent, Object message, String title, String helpTopic,
                                boolean defaultYes, String yesText, String noText)
  {
    return _ask(parent, message, title, JOptionPane.YES_NO_OPTION,
                new Object[] { yesText, noText }, defaultYes) == JOptionPane.YES_OPTION;
  }

  /**
   * 1 for yes, 0 for no, -1 when the question was cancelled.
   */
  public static int confirmOrCancel(Component parent, Object message, String title,
                                    String helpTopic, boolean defaultYes)
  {
    int answer = _ask(parent, message, title, JOptionPane.YES_NO_CANCEL_OPTION, null, defaultYes);
    if (answer == JOptionPane.YES_OPTION)
      return 1;
    if (answer == JOptionPane.NO_OPTION)
      return 0;
    return -1;
  }

  public static Persistence getPersistence()
  {
    return _persistence;
  }

  /**
   * Which messages the user chose not to see again.
   */
  public static class Persistence
  {
    public boolean isHidden(String messageId)
    {
      return false;
    }
  }

  private static int _ask(Component parent, Object message, String title, int optionType,
                          Object[] options, boolean defaultYes)
  {
    if (_noDialog())
    {
      _print(title, message);
      return defaultYes ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION;
    }
    Object initial = null;
    if (options != null)
      initial = defaultYes ? options[0] : options[1];
    return JOptionPane.showOptionDialog(parent, message, title, optionType,
                                        JOptionPane.QUESTION_MESSAGE, null, options, initial);
  }

  private static void _print(String title, Object message)
  {
    System.out.println("message: " + title + ": " + message);
  }

  private static final Persistence _persistence = new Persistence();

  /** No dialog without a display, nor with the system property "ide.wizard.noDialog" set. */
  private static boolean _noDialog()
  {
    return GraphicsEnvironment.isHeadless() || Boolean.getBoolean("ide.wizard.noDialog");
  }
}
