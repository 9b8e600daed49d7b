// Stand-in for the IDE's user before a message box: with ide.wizard.noDialog set, a JOptionPane box
// that opens prints its text, takes the typed input (--input) if it asks for some, and takes its
// default answer, so a run is never left waiting.
package oracle.ideimpl.launch;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class ModalDialogs implements AWTEventListener
{
  private static boolean _installed;

  private ModalDialogs()
  {
  }

  static synchronized void install()
  {
    if (!_installed)
    {
      _installed = true;
      Toolkit.getDefaultToolkit().addAWTEventListener(new ModalDialogs(), AWTEvent.WINDOW_EVENT_MASK);
    }
  }

  public void eventDispatched(AWTEvent event)
  {
    if (event.getID() != WindowEvent.WINDOW_OPENED || !Boolean.getBoolean("ide.wizard.noDialog"))
      return;
    Window window = ((WindowEvent) event).getWindow();
    final JOptionPane pane = find(window);
    if (pane == null)
      return;
    String title = window instanceof Dialog ? ((Dialog) window).getTitle() : null;
    System.out.println("message: " + title + ": " + text(pane.getMessage()));
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (pane.getWantsInput())
        {
          String typed = TypedInput.next();
          if (typed != null)
          {
            System.out.println("typed \"" + typed + "\" into the message box");
            pane.setInputValue(typed);
          }
        }
        Object answer = pane.getInitialValue();
        if (answer == null)
        {
          Object[] options = pane.getOptions();
          answer = options != null && options.length > 0 ? options[0] : Integer.valueOf(JOptionPane.OK_OPTION);
        }
        pane.setValue(answer);
      }
    });
  }

  private static JOptionPane find(Component c)
  {
    if (c instanceof JOptionPane)
      return (JOptionPane) c;
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        JOptionPane found = find(child);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** The message's text: a string as it is, a component by its labels. */
  private static String text(Object message)
  {
    if (message instanceof Object[])
    {
      StringBuilder b = new StringBuilder();
      for (Object o : (Object[]) message)
        b.append(b.length() > 0 ? " " : "").append(text(o));
      return b.toString();
    }
    if (message instanceof JLabel)
      return ((JLabel) message).getText();
    if (message instanceof Container)
    {
      StringBuilder b = new StringBuilder();
      for (Component child : ((Container) message).getComponents())
      {
        String t = text(child);
        if (!t.isEmpty())
          b.append(b.length() > 0 ? " " : "").append(t);
      }
      return b.toString();
    }
    return message instanceof Component ? "" : String.valueOf(message);
  }
}
