// Stand-in for the IDE's user before a window the code opens itself: with ide.wizard.noDialog set, a
// JOptionPane box prints its text, takes the typed input (--input) if it asks for some (into the
// fields of a panel it shows, or its input field), and takes its default answer; another modal
// dialog or input popup takes the typed input into its text fields, then OK (its default button,
// else Enter in its last field). A run is never left waiting.
package oracle.ideimpl.launch;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

final class ModalDialogs implements AWTEventListener
{
  private static boolean _installed;

  /** The panels of fields message boxes asked for (a box asking again shows the same one). */
  private static final Set<Object> _asked = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

  /** The thread the gestures run on (the start's). */
  static volatile Thread launcher;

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
    final Window window = ((WindowEvent) event).getWindow();
    if (!(window instanceof Dialog) || !((Dialog) window).isModal())
      return;
    final JOptionPane pane = find(window);
    if (pane == null)
    {
      System.out.println("dialog: " + ((Dialog) window).getTitle());
      whenWaiting(new Runnable()
      {
        public void run()
        {
          answer((Dialog) window, 0);
        }
      });
      return;
    }
    String title = window instanceof Dialog ? ((Dialog) window).getTitle() : null;
    System.out.println("message: " + title + ": " + text(pane.getMessage()));
    // a box that asks for its fields again once the typed input has run out is cancelled (closed)
    final boolean again = pane.getMessage() instanceof Component && !_asked.add(pane.getMessage()) && TypedInput.isEmpty();
    whenWaiting(new Runnable()
    {
      private int _tries;

      public void run()
      {
        if (again && _tries == 0)
          System.out.println("cancelled: " + title);
        // a box whose message is a panel of fields takes the typed input into them
        if (_tries == 0 && !again && pane.getMessage() instanceof Component)
          TypedInput.typeInto((Component) pane.getMessage(), false);
        if (pane.getWantsInput() && _tries == 0)
        {
          String typed = TypedInput.next();
          if (typed != null)
          {
            System.out.println("typed \"" + typed + "\" into the message box");
            pane.setInputValue(typed);
          }
          else
            pane.setInputValue(pane.getInitialSelectionValue()); // OK takes the text its field shows
        }
        Object answer = again ? Integer.valueOf(JOptionPane.CLOSED_OPTION) : pane.getInitialValue();
        if (answer == null)
        {
          Object[] options = pane.getOptions();
          answer = options != null && options.length > 0 ? options[0] : Integer.valueOf(JOptionPane.OK_OPTION);
        }
        pane.setValue(answer);
        // the pane resets its value when its dialog is shown, which a busy machine may tell late:
        // answered before that, answer again a little later (for up to ten seconds)
        if (window.isShowing() && ++_tries < 500)
        {
          pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
          later(20, this);
        }
      }
    });
  }

  /**
   * Runs the answer on the event thread once the launcher's thread, if it is showing the dialog
   * itself, waits in its modal loop: a dialog shown from another thread than the event thread and
   * closed before that thread enters the loop leaves it waiting for ever (for ten seconds at most).
   */
  private static void whenWaiting(final Runnable answer)
  {
    final long since = System.currentTimeMillis();
    later(0, new Runnable()
    {
      public void run()
      {
        if (waiting() || System.currentTimeMillis() - since > 10000)
          answer.run();
        else
          later(20, this);
      }
    });
  }

  /** Runs R on the event thread once, MILLIS from now. */
  static void later(int millis, final Runnable r)
  {
    Timer timer = new Timer(millis, new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        r.run();
      }
    });
    timer.setRepeats(false);
    timer.start();
  }

  /** Whether the launcher's thread is not on its way into a dialog's modal loop. */
  private static boolean waiting()
  {
    Thread thread = launcher;
    if (thread == null || thread == Thread.currentThread())
      return true;
    for (StackTraceElement frame : thread.getStackTrace())
    {
      if (frame.getClassName().equals("java.awt.WaitDispatchSupport") && frame.getMethodName().equals("enter"))
        return true;
      if (frame.getClassName().equals("java.awt.Dialog") && frame.getMethodName().equals("show"))
        return false;
    }
    return true;
  }

  /** Types the input into the dialog's fields, then OK; a dialog still open after that is closed. */
  private static void answer(final Dialog dialog, final int tries)
  {
    final JTextComponent last = TypedInput.typeInto(dialog, false);
    if (last == null && !TypedInput.isEmpty() && tries < 50)
    {
      // input is waiting but no field took it: the dialog's fields may not be there yet
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          answer(dialog, tries + 1);
        }
      });
      return;
    }
    // OK comes after what the typing queued has run
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        JRootPane root = dialog instanceof RootPaneContainer ? ((RootPaneContainer) dialog).getRootPane() : null;
        JButton ok = root != null ? root.getDefaultButton() : null;
        if (ok != null && ok.isEnabled())
          ok.doClick(0);
        else if (last != null)
          TypedInput.enter(last);
        if (dialog.isVisible())
        {
          dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
          dialog.setVisible(false);
        }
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
